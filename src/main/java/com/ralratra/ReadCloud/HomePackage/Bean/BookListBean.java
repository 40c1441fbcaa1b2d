/*
 * Wraps the book list. Each item has a name and an is_down flag, the only field with a setter, so
 * the flag can change after loading. BookListAdapter turns it into its download label.
 */
package com.ralratra.ReadCloud.HomePackage.Bean;

import java.util.List;

// 书单列表
public class BookListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String book_name;
        private boolean is_down;

        public String getBook_name() {
            return book_name;
        }

        public boolean isIs_down() {
            return is_down;
        }

        public void setIs_down(boolean is_down) {
            this.is_down = is_down;
        }
    }
}
