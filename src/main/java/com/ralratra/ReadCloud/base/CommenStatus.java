/*
 * Carries a response's numeric status and message text; both have getters only.
 */
package com.ralratra.ReadCloud.base;

// 接口返回的状态和信息
public class CommenStatus {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
