/*
 * Wraps a like count and a list of avatar URLs. Nothing here ties total to the size of the avatar
 * list.
 */
package com.ralratra.ReadCloud.HomePackage.Bean;

import java.util.List;

// 点赞人数和头像
public class PraseDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        private List<String> user_avatar_list;

        public int getTotal() {
            return total;
        }

        public List<String> getUser_avatar_list() {
            return user_avatar_list;
        }
    }
}
