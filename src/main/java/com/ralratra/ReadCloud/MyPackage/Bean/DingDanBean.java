/*
 * Wraps the reservation order list. Each order carries its own id; the activity's id, title and
 * cover; the number of places; the booker's name and phone; and a long creation time. It also has
 * a screening with date, start, end and an int status, and a location holding only a place name.
 * Every nested type is Serializable, so an order can travel whole in an Intent.
 */
package com.ralratra.ReadCloud.MyPackage.Bean;

import java.io.Serializable;
import java.util.List;

// 预约订单列表
public class DingDanBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int id;
        /**
         * The activity's id, separate from id, which identifies the order itself.
         */
        private int activity_id;
        private String activity_title;
        private String activity_cover_url;
        private int reservation_num;
        private String reservation_name;
        private String reservation_phone;
        private long reservation_create_time;
        private ActivityScreeningBean activity_screening;
        private LocationBean location;

        public int getId() {
            return id;
        }

        public int getActivity_id() {
            return activity_id;
        }

        public String getActivity_title() {
            return activity_title;
        }

        public String getActivity_cover_url() {
            return activity_cover_url;
        }

        public int getReservation_num() {
            return reservation_num;
        }

        public String getReservation_name() {
            return reservation_name;
        }

        public String getReservation_phone() {
            return reservation_phone;
        }

        public long getReservation_create_time() {
            return reservation_create_time;
        }

        public ActivityScreeningBean getActivity_screening() {
            return activity_screening;
        }

        public LocationBean getLocation() {
            return location;
        }

        /**
         * Serializable like its parent, because writing a DataBean also writes this object.
         */
        public static class ActivityScreeningBean implements Serializable {
            private String date;
            private String start_time;
            private String end_time;
            private int screening_status;

            public String getDate() {
                return date;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public int getScreening_status() {
                return screening_status;
            }
        }

        /**
         * A separate type from BookVideoDetail's LocationBean that holds only location_name, so
         * the two are not interchangeable.
         */
        public static class LocationBean implements Serializable {
            private String location_name;

            public String getLocation_name() {
                return location_name;
            }
        }
    }
}
