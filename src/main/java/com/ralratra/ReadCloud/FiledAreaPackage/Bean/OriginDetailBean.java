package com.ralratra.ReadCloud.FiledAreaPackage.Bean;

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
        private LocationBean location;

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

        public LocationBean getLocation() {
            return location;
        }

        public static class LocationBean {
            private String location_address;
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
