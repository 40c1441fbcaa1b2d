/*
 * Supplies comment rows to a RecyclerView through the refresh library's BaseRecyclerAdapter.
 * onCreateViewHolder inflates item_comment and looks up its views, and onBindViewHolder fills in
 * the nickname, the content, a formatted comment date and the avatar for the comment at that
 * position. getAdapterItemCount reports the list size. setData swaps in a new list and refreshes
 * the view. insert hands one comment, together with the current list, to the base class's insert.
 */
package com.ralratra.ReadCloud.HomePackage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.ralratra.ReadCloud.HomePackage.Bean.TaskCommentBean;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.utils.HelpUtils;
import com.ralratra.ReadCloud.view.CircleImageView;

import java.util.List;

public class DetailCommentAdapter extends BaseRecyclerAdapter<DetailCommentAdapter.DetailCommentViewHolder> {

    private Context context;
    private List<TaskCommentBean.DataBean> list;

    public DetailCommentAdapter(List<TaskCommentBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;

    }



    public class DetailCommentViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_comment_name, tv_comment_content, tv_comment_data;
        public CircleImageView iv_commet_avatar;
        public View rootView;
        public int position;

        /**
         * With isItem false no child views are looked up, so the four view fields stay null.
         */
        public DetailCommentViewHolder(View itemView,boolean isItem) {
            super(itemView);
            if(isItem) {
                tv_comment_name = (TextView) itemView.findViewById(R.id.tv_comment_name);
                tv_comment_content = (TextView) itemView.findViewById(R.id.tv_comment_content);
                tv_comment_data = (TextView) itemView.findViewById(R.id.tv_comment_data);
                iv_commet_avatar = (CircleImageView) itemView.findViewById(R.id.iv_commet_avatar);

            }
        }
    }

    @Override
    public DetailCommentViewHolder getViewHolder(View view) {
        // Builds a holder with isItem false, which skips the lookups done for comment rows.
        return new DetailCommentViewHolder(view,false);
    }

    @Override
    public DetailCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
        DetailCommentViewHolder vh = new DetailCommentViewHolder(v,true);

        return vh;
    }

    @Override
    public void onBindViewHolder(DetailCommentViewHolder holder, final int position, boolean isItem) {

        // The position indexes the list directly, so it must lie between 0 and
        // getAdapterItemCount() - 1.
        TaskCommentBean.DataBean dataBean=list.get(position);

        holder.tv_comment_content.setText(dataBean.getContent());
        // The comment date is divided by 1000 and converted to a string for HelpUtils.timedate.
        holder.tv_comment_data.setText(HelpUtils.timedate(String.valueOf(dataBean.getComment_date() / 1000)));
        holder.tv_comment_name.setText(dataBean.getNickname());

        Glide.with(context).load(dataBean.getAvatar_url()).into(holder.iv_commet_avatar);


    }

    @Override
    public int getAdapterItemCount() {

        return list.size();
    }

    /**
     * Replaces the list reference rather than copying into it, so later counts, binds and inserts
     * all use the new list.
     */
    public void setData(List<TaskCommentBean.DataBean> list){
        this.list=list;
        notifyDataSetChanged();
    }

    public void insert(TaskCommentBean.DataBean dataBean,int size){

        // Passes the adapter's current list, so after a setData call the insertion goes into the
        // replacement list.
        this.insert(list,dataBean,size);
    }

}
