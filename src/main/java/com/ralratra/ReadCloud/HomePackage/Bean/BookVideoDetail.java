/*
 * Wraps one activity's detail: its id, title, date, phone, content, cover and video URLs, two int
 * flags, a list of screening times and a location. DataBean and its LocationBean are Serializable,
 * so a whole detail can travel in an Intent. OriginDetailBean reuses LocationBean for a venue's
 * location.
 */
package com.ralratra.ReadCloud.HomePackage.Bean;

import java.io.Serializable;
import java.util.List;

// 活动详情
public class BookVideoDetail {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String activity_title;
        private String activity_date;
        private String activity_telephone;
        private String activity_content_url;
        private String activity_cover_url;
        private String video_url;
        private int is_active;
        private int is_reservation;
        /**
         * Has no initial value, so it stays null unless filled from the response.
         */
        private List<String> screening_time;
        private LocationBean location;

        public int getId() {
            return id;
        }

        public String getActivity_title() {
            return activity_title;
        }

        public String getActivity_date() {
            return activity_date;
        }

        public String getActivity_telephone() {
            return activity_telephone;
        }

        public String getActivity_content_url() {
            return activity_content_url;
        }

        public String getActivity_cover_url() {
            return activity_cover_url;
        }

        public String getVideo_url() {
            return video_url;
        }

        public int getIs_active() {
            return is_active;
        }

        public int getIs_reservation() {
            return is_reservation;
        }

        public List<String> getScreening_time() {
            return screening_time;
        }

        public LocationBean getLocation() {
            return location;
        }

        /**
         * Serializable like its parent, because writing a DataBean also writes this object; a
         * non-serializable field here would make that write fail with NotSerializableException.
         */
        public static class LocationBean implements Serializable {
            private String location_address;
            /**
             * Plain doubles, not boxed, so an unset coordinate reads as 0.0 rather than null.
             */
            private double longitude;
            private double latitude;

            public String getLocation_address() {
                return location_address;
            }

            public double getLongitude() {
                return longitude;
            }

            public double getLatitude() {
                return latitude;
            }
        }
    }
}
