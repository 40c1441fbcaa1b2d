/*
 * Wraps the hot news list, where each DataBean holds a title, source, content URL, cover URL and a
 * numeric creation time. Items are Serializable, so one can be put whole into an Intent or Bundle.
 */
package com.ralratra.ReadCloud.HomePackage.Bean;

import java.io.Serializable;
import java.util.List;

// 热门资讯列表
public class BookHot {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serialization also needs every field type to be serializable, and here they are only String
     * and long.
     */
    public static class DataBean implements Serializable {
        private String news_title;
        private String news_source;
        private String news_content_url;
        private String cover_url;
        private long create_time;

        public String getNews_title() {
            return news_title;
        }

        public String getNews_source() {
            return news_source;
        }

        public String getNews_content_url() {
            return news_content_url;
        }

        public String getCover_url() {
            return cover_url;
        }

        public long getCreate_time() {
            return create_time;
        }
    }
}
