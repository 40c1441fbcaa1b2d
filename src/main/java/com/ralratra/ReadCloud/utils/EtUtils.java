/*
 * Checks for blank input; trim strips only characters up to U+0020, so a full-width space U+3000
 * counts as content.
 */
package com.ralratra.ReadCloud.utils;

import android.widget.EditText;

public class EtUtils {

    //输入框去掉首尾空格后是否为空
    public static boolean isEmpty(EditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }
}
