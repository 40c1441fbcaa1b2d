/*
 * Holds the answer as a single int in data, not a boolean.
 */
package com.ralratra.ReadCloud.HomePackage.Bean;

// 是否已点赞或收藏
public class IsPrase {
    private int data;

    public int getData() {
        return data;
    }
}
