package com.ralratra.ReadCloud.FiledAreaPackage.Bean;

import java.util.List;

// 场馆的活动列表
public class OriginTaskBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String activity_title;
        private String activity_date;
        private String activity_cover_url;

        public int getId() {
            return id;
        }

        public String getActivity_title() {
            return activity_title;
        }

        public String getActivity_date() {
            return activity_date;
        }

        public String getActivity_cover_url() {
            return activity_cover_url;
        }
    }
}
