/*
 * Wraps point history entries, each with the point change, date, time, a name and a description.
 * All of these are Strings, so the amount must be parsed to a number before it is summed or
 * compared.
 */
package com.ralratra.ReadCloud.MyPackage.Bean;

import java.util.List;

// 积分明细
public class QianDaoBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String point;
        private String date;
        private String time;
        private String point_name;
        private String point_desp;

        public String getPoint() {
            return point;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }

        public String getPoint_name() {
            return point_name;
        }

        public String getPoint_desp() {
            return point_desp;
        }
    }
}
