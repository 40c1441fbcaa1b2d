package com.ralratra.ReadCloud.FiledAreaPackage.Bean;

import java.util.List;

// 场馆列表
public class OriginalBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String organization_name;
        private String location_address;
        private String organization_cover_url;

        public int getId() {
            return id;
        }

        public String getOrganization_name() {
            return organization_name;
        }

        public String getLocation_address() {
            return location_address;
        }

        public String getOrganization_cover_url() {
            return organization_cover_url;
        }
    }
}
