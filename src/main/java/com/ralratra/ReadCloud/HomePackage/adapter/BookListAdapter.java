/*
 * Feeds a ListView from the list given to the constructor, with one row per item showing its name
 * and a download label. getView inflates a row only when no recycled view is offered and stores a
 * ViewHolder in the view's tag. On reuse it reads the holder back, so findViewById runs once per
 * row view. getData returns the same list the adapter shows, so edits to it appear after
 * notifyDataSetChanged.
 */
package com.ralratra.ReadCloud.HomePackage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralratra.ReadCloud.HomePackage.Bean.BookListBean;
import com.ralratra.ReadCloud.R;

import java.util.List;

/**
 * 书单：书名和是否已下载
 */
public class BookListAdapter extends BaseAdapter {
    private Context context;
    private List<BookListBean.DataBean> list;

    public BookListAdapter(List<BookListBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public List<BookListBean.DataBean> getData() {
        return list;
    }

    @Override
    public int getCount() {
        // The list must not be null, because the count is read from it directly.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids shift when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_book_list, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.item_book_name.setText(list.get(i).getBook_name());
        viewHolder.item_book_down.setText(list.get(i).isIs_down() ? "已下载" : "下载");
        return view;
    }

    static class ViewHolder {
        TextView item_book_name;
        TextView item_book_down;

        ViewHolder(View view) {
            item_book_name = (TextView) view.findViewById(R.id.item_book_name);
            item_book_down = (TextView) view.findViewById(R.id.item_book_down);
        }
    }
}
