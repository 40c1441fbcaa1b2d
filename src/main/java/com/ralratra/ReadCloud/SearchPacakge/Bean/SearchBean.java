package com.ralratra.ReadCloud.SearchPacakge.Bean;

import java.util.List;

// 搜索结果
public class SearchBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ActivityListBean> activity_list;
        private List<OriginBean> organization_list;

        public List<ActivityListBean> getActivity_list() {
            return activity_list;
        }

        public List<OriginBean> getOrganization_list() {
            return organization_list;
        }

        public static class ActivityListBean {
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
}
