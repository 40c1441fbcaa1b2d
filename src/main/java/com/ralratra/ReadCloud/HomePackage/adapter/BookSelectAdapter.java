/*
 * Shows each string of the list as one text row, using the platform's simple_list_item_1 layout.
 */
package com.ralratra.ReadCloud.HomePackage.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 评选名单：每行一条文字
 */
public class BookSelectAdapter extends ArrayAdapter<String> {

    public BookSelectAdapter(List<String> list, Context context) {
        super(context, android.R.layout.simple_list_item_1, list);
    }
}
