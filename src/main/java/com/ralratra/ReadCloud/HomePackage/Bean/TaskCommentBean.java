/*
 * Wraps a comment list, where each item has content, a long comment_date, a nickname and an avatar
 * URL. Comemnt.DataBean extends this item, and My_Comment_Adapter divides comment_date by 1000
 * before formatting it.
 */
package com.ralratra.ReadCloud.HomePackage.Bean;

import java.util.List;

// 评论列表
public class TaskCommentBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private long comment_date;
        private String nickname;
        private String avatar_url;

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
    }
}
