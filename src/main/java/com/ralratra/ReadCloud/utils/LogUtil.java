/*
 * Logs errors under one app tag; String.valueOf turns a null message into the text "null".
 */
package com.ralratra.ReadCloud.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "ReadCloud";

    //错误日志（信息可能为 null）
    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
