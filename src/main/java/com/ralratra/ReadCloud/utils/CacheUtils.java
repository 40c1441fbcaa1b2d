/*
 * Stores and reads strings in one private SharedPreferences file used for every key.
 */
package com.ralratra.ReadCloud.utils;

import android.content.Context;

/**
 * 本地缓存（SharedPreferences）
 */
public class CacheUtils {
    private static final String NAME = "readcloud_cache";

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getString right after already sees the new value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, def);
    }
}
