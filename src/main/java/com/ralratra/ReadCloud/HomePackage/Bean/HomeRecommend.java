/*
 * Wraps the recommended activity list. Its DataBean is the base item that OriginTaskBean and
 * ColectBean extend without adding fields, so a field added here also appears in venue activity
 * and favorites lists.
 */
package com.ralratra.ReadCloud.HomePackage.Bean;

import java.util.List;

// 推荐活动列表
public class HomeRecommend {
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
