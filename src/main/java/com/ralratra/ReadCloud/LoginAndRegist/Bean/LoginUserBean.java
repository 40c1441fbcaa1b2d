/*
 * Wraps the login response's user: an int id, a logFlag string, nickname, phone and an int point
 * total. The whole response object, not just DataBean, is what MyApp.loginUserBean keeps.
 */
package com.ralratra.ReadCloud.LoginAndRegist.Bean;

// 登录返回的用户信息
public class LoginUserBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String logFlag;
        private String nickname;
        private String phone;
        private int user_point;

        public int getId() {
            return id;
        }

        public String getLogFlag() {
            return logFlag;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public int getUser_point() {
            return user_point;
        }
    }
}
