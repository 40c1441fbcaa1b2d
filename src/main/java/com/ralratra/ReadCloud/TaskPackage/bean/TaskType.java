/*
 * Holds the list of activity or venue types, each an id paired with its display name, taken from a
 * response's data array.
 */
package com.ralratra.ReadCloud.TaskPackage.bean;

import java.util.List;

// 活动或场馆类型
public class TaskType {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String type_name;

        public int getId() {
            return id;
        }

        public String getType_name() {
            return type_name;
        }
    }
}
