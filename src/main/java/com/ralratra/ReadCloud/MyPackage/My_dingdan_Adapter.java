/*
 * Lists the user's orders in a ListView, one row per order bean, showing title, screening time,
 * cover image, order number and booking status. Rows are recycled through a ViewHolder stored in
 * the view's tag. Each field is written only when its value is present.
 */
package com.ralratra.ReadCloud.MyPackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralratra.ReadCloud.MyPackage.Bean.DingDanBean;
import com.ralratra.ReadCloud.R;

import java.util.ArrayList;
import java.util.List;

public class My_dingdan_Adapter extends BaseAdapter {
    /**
     * The empty list is replaced by the constructor argument; the adapter keeps the caller's list
     * rather than a copy, so later changes to it show after notifyDataSetChanged.
     */
    List<DingDanBean.DataBean> list = new ArrayList<>();
    String type;
    private Context context;

    /**
     * list must be non-null, since getCount calls size on it directly.
     */
    public My_dingdan_Adapter(List<DingDanBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // Inflated with a null parent, so the row root's layout parameters are not applied
            // against the list.
            view = LayoutInflater.from(context).inflate(R.layout.item_dingdan_list, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (list.get(i).getActivity_title()!=null){
            viewHolder.item_dingdan_title.setText(list.get(i).getActivity_title());
        }
        // The address line is always cleared, so a recycled row never shows an earlier value here.
        viewHolder.item_dingdan_address.setText("");
        // getActivity_screening() must be non-null for every order. With start "09:00" and end
        // "11:00" the text becomes the date, two spaces, then "09:00-11:00"; end time is not
        // null-checked and prints as "null" when missing.
        if (list.get(i).getActivity_screening().getDate()!=null&&list.get(i).getActivity_screening().getStart_time()!=null){
            viewHolder.item_dingdan_time.setText(list.get(i).getActivity_screening().getDate()+"  "+list.get(i).getActivity_screening().getStart_time()+"-"+list.get(i).getActivity_screening().getEnd_time());
        }
        if (list.get(i).getActivity_cover_url()!=null){
            Glide.with(context).load(list.get(i).getActivity_cover_url()).into(viewHolder.item_dingdan_iv_pic);
        }
        // An id of 0 is treated as absent; id 1024 shows as "订单号：1024".
        if (list.get(i).getId()!=0){
            viewHolder.dingdan_num_tv.setText("订单号："+""+list.get(i).getId());
        }
        // Screening status 1 is booked, 2 attended, 3 cancelled; any other value leaves the status
        // text as it was.
        if (list.get(i).getActivity_screening().getScreening_status()==1){
            viewHolder.tv_join_status.setText("已预约");
        }
        if (list.get(i).getActivity_screening().getScreening_status()==2){
            viewHolder.tv_join_status.setText("已参加");
        }
        if (list.get(i).getActivity_screening().getScreening_status()==3){
            viewHolder.tv_join_status.setText("已取消");
        }
        return view;
    }


    static class ViewHolder {
        TextView tv_join_status;
        TextView dingdan_num_tv;
        ImageView item_dingdan_iv_pic;
        TextView item_dingdan_title;
        TextView item_dingdan_address;
        TextView item_dingdan_time;

        ViewHolder(View view) {
            tv_join_status = (TextView) view.findViewById(R.id.tv_join_status);
            dingdan_num_tv = (TextView) view.findViewById(R.id.dingdan_num_tv);
            item_dingdan_iv_pic = (ImageView) view.findViewById(R.id.item_dingdan_iv_pic);
            item_dingdan_title = (TextView) view.findViewById(R.id.item_dingdan_title);
            item_dingdan_address = (TextView) view.findViewById(R.id.item_dingdan_address);
            item_dingdan_time = (TextView) view.findViewById(R.id.item_dingdan_time);
        }
    }

}
