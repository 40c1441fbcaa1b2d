/*
 * Binds a list of ranking entries to list rows, one row per entry. Each row shows an avatar loaded
 * through Glide, a nickname, a point total with a 分 suffix and a fixed address text. Rows are
 * recycled through a ViewHolder kept as the view's tag, so findViewById runs only when a row is
 * first inflated.
 */
package com.ralratra.ReadCloud.MyPackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralratra.ReadCloud.MyPackage.Bean.PaiHangBean;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.view.CircleImageView;

import java.util.List;

public class My_paihang_Adapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the reference it is given and does not copy it. getCount and getView read it directly,
     * so it must not be null.
     */
    private List<PaiHangBean.DataBean> list;



    public My_paihang_Adapter(Context context, List<PaiHangBean.DataBean> list) {
        this.context = context;
        this.list = list;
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
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means no recycled row is available. Otherwise the holder stored with setTag
        // on an earlier call is reused.
        if(view==null){
            view= LayoutInflater.from(context).inflate(R.layout.item_paihang_layout,null);
            viewHolder=new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) view.getTag();
        }
        // Each nullable field has a fallback: a missing avatar URL loads the local mipmap, and a
        // missing nickname or point total sets empty text. This keeps a recycled row from showing
        // the previous entry's values.
        if(list.get(i).getAvatar_url()==null){
            Glide.with(context).load(R.mipmap.icon_my_top_backgroud).into(viewHolder.paihang_circleview);
        }else {
            Glide.with(context).load(list.get(i).getAvatar_url()).into(viewHolder.paihang_circleview);
        }
        if(list.get(i).getNickname()==null){
                viewHolder.paihang_name.setText("");
        }else {
            viewHolder.paihang_name.setText(list.get(i).getNickname());
        }
        if(list.get(i).getUser_point()==null){
             viewHolder.paihang_jifen.setText("");
        }else {
            // A point value of 120 is displayed as "120分".
            viewHolder.paihang_jifen.setText(list.get(i).getUser_point()+"分");
        }

        viewHolder.paihang_address.setText("北京");



        return view;
    }
    static class ViewHolder{
        CircleImageView paihang_circleview;
        TextView paihang_name,paihang_address,paihang_jifen;

        ViewHolder(View v){
            paihang_circleview=(CircleImageView) v.findViewById(R.id.paihang_circleview);
            paihang_name=(TextView) v.findViewById(R.id.paihang_name);
            paihang_address=(TextView) v.findViewById(R.id.paihang_address);
            paihang_jifen=(TextView) v.findViewById(R.id.paihang_jifen);

        }
    }
}
