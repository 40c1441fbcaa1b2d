/*
 * Wraps the points ranking, where each row has an avatar URL, a nickname and user_point. Here
 * user_point is a String, while LoginUserBean keeps points as an int, so it must be parsed before
 * any arithmetic.
 */
package com.ralratra.ReadCloud.MyPackage.Bean;

import java.util.List;

// 积分排行
public class PaiHangBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String avatar_url;
        private String nickname;
        private String user_point;

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUser_point() {
            return user_point;
        }
    }
}
