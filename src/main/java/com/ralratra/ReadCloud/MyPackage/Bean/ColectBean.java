package com.ralratra.ReadCloud.MyPackage.Bean;

import java.util.List;

// 收藏的活动
public class ColectBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String activity_title;
        private String location_name;
        private String activity_date;
        private String activity_cover_url;

        public int getId() {
            return id;
        }

        public String getActivity_title() {
            return activity_title;
        }

        public String getLocation_name() {
            return location_name;
        }

        public String getActivity_date() {
            return activity_date;
        }

        public String getActivity_cover_url() {
            return activity_cover_url;
        }
    }
}
