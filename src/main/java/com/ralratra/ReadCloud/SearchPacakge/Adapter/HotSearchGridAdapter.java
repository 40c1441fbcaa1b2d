/*
 * Shows each hot search string as one row of the platform's simple_list_item_1 layout, which puts
 * the item's toString() text in a single TextView.
 */
package com.ralratra.ReadCloud.SearchPacakge.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * 热门搜索词格子
 */
public class HotSearchGridAdapter extends ArrayAdapter<String> {

    public HotSearchGridAdapter(Context context, ArrayList<String> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }
}
