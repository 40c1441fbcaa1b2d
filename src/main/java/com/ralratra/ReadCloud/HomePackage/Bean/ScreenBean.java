/*
 * Wraps the screening list, where each item carries only its int id.
 */
package com.ralratra.ReadCloud.HomePackage.Bean;

import java.util.List;

// 活动场次
public class ScreenBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;

        public int getId() {
            return id;
        }
    }
}
