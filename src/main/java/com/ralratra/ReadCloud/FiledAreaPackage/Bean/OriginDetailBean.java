/*
 * Holds a venue detail response, where the outer object wraps one DataBean with the venue's name,
 * opening time, phone, introduction and video URLs, cover URL and location. The location reuses
 * the LocationBean nested in BookVideoDetail, so a venue's address and coordinates are read the
 * same way as an activity's.
 */
package com.ralratra.ReadCloud.FiledAreaPackage.Bean;

import com.ralratra.ReadCloud.HomePackage.Bean.BookVideoDetail;

// 场馆详情
public class OriginDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String organization_name;
        private String open_time;
        private String organization_telephone;
        private String organization_introduction_url;
        private String video_url;
        private String organization_cover_url;
        /**
         * Because this type is shared, a change to BookVideoDetail's LocationBean also changes
         * what this bean carries.
         */
        private BookVideoDetail.DataBean.LocationBean location;

        public String getOrganization_name() {
            return organization_name;
        }

        public String getOpen_time() {
            return open_time;
        }

        public String getOrganization_telephone() {
            return organization_telephone;
        }

        public String getOrganization_introduction_url() {
            return organization_introduction_url;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getOrganization_cover_url() {
            return organization_cover_url;
        }

        public BookVideoDetail.DataBean.LocationBean getLocation() {
            return location;
        }
    }
}
