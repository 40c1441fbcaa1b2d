/*
 * Wraps the user's own comments. Each item adds a title to TaskCommentBean's fields, and
 * My_Comment_Adapter shows that title in its name view.
 */
package com.ralratra.ReadCloud.MyPackage.Comment;

import com.ralratra.ReadCloud.HomePackage.Bean.TaskCommentBean;

import java.util.List;

// 我的评论
public class Comemnt {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends TaskCommentBean.DataBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
