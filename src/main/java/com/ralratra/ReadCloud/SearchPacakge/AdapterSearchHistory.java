/*
 * Backs a list of search history entries with a recycled row layout that shows each entry's name
 * and a delete icon. Tapping the icon removes the entry from the list the caller passed in, writes
 * the remaining list as JSON under the "search" cache key, and sends a message with arg1 = 1
 * through the given handler. The adapter never calls notifyDataSetChanged itself, so the list
 * redraws only when the handler of that message refreshes it.
 */
package com.ralratra.ReadCloud.SearchPacakge;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.utils.CacheUtils;

import java.util.ArrayList;

/**
 * 搜索历史：点删除图标移除该条，保存后通知 Activity 刷新
 */
public class AdapterSearchHistory extends BaseAdapter {
    private Context context;
    private ArrayList<SearchHistoryBean> list;
    private Handler handler;

    public AdapterSearchHistory(Context context, ArrayList<SearchHistoryBean> list, Handler handler) {
        this.context = context;
        // The list is kept by reference, so removals here change the caller's list as well.
        this.list = list;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means there is no row to recycle: inflate with attachToRoot false, since the
        // ListView adds the row itself, and keep the holder in the tag for later reuse.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_search_history, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.item_history_tv.setText(list.get(i).getSerach_name());
        viewHolder.item_history_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.remove(i);
                //与 Activity 相同，改动后写回缓存
                CacheUtils.putString(context, "search", new Gson().toJson(list));
                // Message.obtain takes a pooled message; only arg1 is set, with no what or obj.
                Message message = Message.obtain();
                message.arg1 = 1;
                handler.sendMessage(message);
            }
        });
        return view;
    }

    static class ViewHolder {
        TextView item_history_tv;
        ImageView item_history_delete;

        ViewHolder(View view) {
            item_history_tv = (TextView) view.findViewById(R.id.item_history_tv);
            item_history_delete = (ImageView) view.findViewById(R.id.item_history_delete);
        }
    }
}
