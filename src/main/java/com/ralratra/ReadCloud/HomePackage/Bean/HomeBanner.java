/*
 * Wraps the banner list, where each item carries only a picture URL, kept in the list's order.
 */
package com.ralratra.ReadCloud.HomePackage.Bean;

import java.util.List;

// 轮播图
public class HomeBanner {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String pic_url;

        public String getPic_url() {
            return pic_url;
        }
    }
}
