package com.ralratra.ReadCloud.MyPackage.Comment;

import java.util.List;

// 我的评论
public class Comemnt {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private long comment_date;
        private String nickname;
        private String avatar_url;
        private String title;

        public String getContent() {
            return content;
        }

        public long getComment_date() {
            return comment_date;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getTitle() {
            return title;
        }
    }
}
