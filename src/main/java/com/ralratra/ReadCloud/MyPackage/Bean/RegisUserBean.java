/*
 * Wraps a user profile: avatar URL, nickname, phone, an int gender code and a sign string. Both
 * the outer class and DataBean are Serializable, so the whole response can be passed in an Intent.
 */
package com.ralratra.ReadCloud.MyPackage.Bean;

import java.io.Serializable;

// 用户资料
public class RegisUserBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String avatar_url;
        private String nickname;
        private String phone;
        private int gender;
        private String sign;

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public int getGender() {
            return gender;
        }

        public String getSign() {
            return sign;
        }
    }
}
