/*
 * Holds the text data field of an upload reply, exposed read-only.
 */
package com.ralratra.ReadCloud.MyPackage;

// 上传头像返回的地址
public class UpLoadBean {
    private String data;

    public String getData() {
        return data;
    }
}
