/*
 * Each instance shows one page of a shared Model list. getCount, getItem and getItemId all shift
 * by pageIndex * pageSize, and getView draws the shifted item's icon and name, reusing rows
 * through the ViewHolder kept in the view tag.
 */
package com.ralratra.ReadCloud.HomePackage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralratra.ReadCloud.HomePackage.Model;
import com.ralratra.ReadCloud.R;

import java.util.List;

/**
 * 首页分类格子的一页：第 pageIndex 页的 pageSize 个图标和名称
 */
public class GridViewAdapter extends BaseAdapter {
    private Context context;
    private List<Model> list;
    private int pageIndex;
    private int pageSize;

    public GridViewAdapter(Context context, List<Model> list, int pageIndex, int pageSize) {
        this.context = context;
        this.list = list;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    //最后一页可能不满
    @Override
    public int getCount() {
        // With 10 items and pageSize 8, page 0 gives min(8, 10) = 8 and page 1 gives min(8, 2) =
        // 2. pageIndex must stay below the page count, or the result is zero or negative.
        return Math.min(pageSize, list.size() - pageIndex * pageSize);
    }

    //position 是本页内的位置，加上前面各页的个数即为整个列表中的位置
    @Override
    public Object getItem(int i) {
        // For pageSize 8 on page 1, in-page position 3 reads list index 11.
        return list.get(i + pageIndex * pageSize);
    }

    @Override
    public long getItemId(int i) {
        // Returning the absolute index keeps ids distinct across the pages that share the list.
        return i + pageIndex * pageSize;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_grid, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Model model = (Model) getItem(i);
        viewHolder.item_grid_iv.setImageResource(model.getIconRes());
        viewHolder.item_grid_tv.setText(model.getName());
        return view;
    }

    static class ViewHolder {
        ImageView item_grid_iv;
        TextView item_grid_tv;

        ViewHolder(View view) {
            item_grid_iv = (ImageView) view.findViewById(R.id.item_grid_iv);
            item_grid_tv = (TextView) view.findViewById(R.id.item_grid_tv);
        }
    }
}
