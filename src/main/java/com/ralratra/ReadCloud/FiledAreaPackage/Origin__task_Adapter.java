/*
 * Adapts a list of OriginTaskBean.DataBean entries to list rows. Each row shows a cover image
 * loaded with Glide, a title and a date. The list is kept by reference rather than copied, so
 * changes the caller makes to it show up after notifyDataSetChanged.
 */
package com.ralratra.ReadCloud.FiledAreaPackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralratra.ReadCloud.FiledAreaPackage.Bean.OriginTaskBean;
import com.ralratra.ReadCloud.R;

import java.util.List;

public class Origin__task_Adapter extends BaseAdapter {
    private Context context;
    List<OriginTaskBean.DataBean> listOriginBean;
    String type;

    public Origin__task_Adapter(List<OriginTaskBean.DataBean> listTask, Context mContext) {
        this.context = mContext;
        this.listOriginBean = listTask;
    }

    @Override
    public int getCount() {
        // The row count is read straight from the shared list.
        return listOriginBean.size();
    }

    @Override
    public Object getItem(int position) {
        return listOriginBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item id is 0, so rows can be told apart only by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Recycled rows reuse the holder stored in their tag, so findViewById runs only once per
        // inflated row.
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_origin_task_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        // A null field leaves that view unchanged. On a recycled row, this means the previous
        // row's image or text stays visible.
        if (listOriginBean.get(position).getActivity_cover_url()!=null) {
            Glide.with(context)
                    .load(listOriginBean.get(position).getActivity_cover_url())
                    .into(holder.item_task_space_iv_pic);

        }
        if(listOriginBean.get(position).getActivity_title()!=null) {
            holder.item_task_origin_title.setText(listOriginBean.get(position).getActivity_title());
        }

        if(listOriginBean.get(position).getActivity_date()!=null) {
            holder.item_task_origin_time.setText(listOriginBean.get(position).getActivity_date());
        }


        return convertView;
    }

    /**
     * Caches the three child views of a row, found once when the holder is constructed.
     */
    class ViewHolder{
        ImageView item_task_space_iv_pic;
        TextView item_task_origin_title;
        TextView item_task_origin_time;
        ViewHolder (View view){
            item_task_space_iv_pic=view.findViewById(R.id.item_task_space_iv_pic);
            item_task_origin_title=view.findViewById(R.id.item_task_origin_title);
            item_task_origin_time=view.findViewById(R.id.item_task_origin_time);
        }

    }

}
