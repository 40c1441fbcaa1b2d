/*
 * Feeds a ListView with the user's comments from the given list, one row each, recycling rows
 * through a ViewHolder kept in the view tag. Each row shows the title and content, a date produced
 * by HelpUtils.timedate, and the avatar loaded by Glide into a CircleImageView.
 */
package com.ralratra.ReadCloud.MyPackage.Comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.utils.HelpUtils;
import com.ralratra.ReadCloud.view.CircleImageView;

import java.util.List;

/**
 * 我的评论：评论对象的标题、内容、日期和头像
 */
public class My_Comment_Adapter extends BaseAdapter {
    private Context context;
    private List<Comemnt.DataBean> list;

    public My_Comment_Adapter(List<Comemnt.DataBean> list, Context context) {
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
        // The id is the position, so it shifts when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_comment, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Comemnt.DataBean dataBean = list.get(i);
        viewHolder.tv_comment_name.setText(dataBean.getTitle());
        viewHolder.tv_comment_content.setText(dataBean.getContent());
        //毫秒转为 yyyy-MM-dd
        viewHolder.tv_comment_data.setText(HelpUtils.timedate(String.valueOf(dataBean.getComment_date() / 1000)));
        // Glide loads asynchronously and replaces any earlier request for the same ImageView, so a
        // recycled row does not end up with the previous item's avatar.
        Glide.with(context).load(dataBean.getAvatar_url()).into(viewHolder.iv_commet_avatar);
        return view;
    }

    static class ViewHolder {
        TextView tv_comment_name, tv_comment_content, tv_comment_data;
        CircleImageView iv_commet_avatar;

        /**
         * Looks up the four views once per inflated row. An id missing from item_comment leaves
         * its field null.
         */
        ViewHolder(View view) {
            tv_comment_name = (TextView) view.findViewById(R.id.tv_comment_name);
            tv_comment_content = (TextView) view.findViewById(R.id.tv_comment_content);
            tv_comment_data = (TextView) view.findViewById(R.id.tv_comment_data);
            iv_commet_avatar = (CircleImageView) view.findViewById(R.id.iv_commet_avatar);
        }
    }
}
