/*
 * Sorts names in place by String natural order, which is case-sensitive, so {b, a, B} becomes {B,
 * a, b}, and logs arrays under the CompareTo tag.
 */
package com.ralratra.ReadCloud.base;

import android.util.Log;

import java.util.Arrays;

/**
 * 签名参数名排序
 */
public class CompareTo {

    //按字典序排序（原数组上排）
    public static void strSort(String[] arr) {
        Arrays.sort(arr);
    }

    //打印数组
    public static void printArr(String[] arr) {
        Log.d("CompareTo", Arrays.toString(arr));
    }
}
