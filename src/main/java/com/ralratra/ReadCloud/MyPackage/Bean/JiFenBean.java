/*
 * Holds the sign-in answer as a single int in data, not a boolean.
 */
package com.ralratra.ReadCloud.MyPackage.Bean;

// 今天是否已签到
public class JiFenBean {
    private int data;

    public int getData() {
        return data;
    }
}
