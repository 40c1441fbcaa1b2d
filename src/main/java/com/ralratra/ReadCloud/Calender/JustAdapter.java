/*
 * Binds each HomeRecommend.DataBean in the list to one RecyclerView row, filling the title, place
 * and date texts and loading the cover image. The cover is fetched by Glide as a full-size bitmap
 * and shown at screen width, with its height scaled to keep the image's proportions. Tapping a row
 * opens BoolVideoDeatial with that item's id as a string. setData only swaps the list reference,
 * so the caller has to notify the adapter afterwards for the rows to change.
 */
package com.ralratra.ReadCloud.Calender;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.ralratra.ReadCloud.BoolVideoDeatial;
import com.ralratra.ReadCloud.HomePackage.Bean.HomeRecommend;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.utils.DeviceUtils;

import java.util.List;

public class JustAdapter extends RecyclerView.Adapter<JustAdapter.ViewHolder>{
    private Context context;
    private List<HomeRecommend.DataBean> list;

    public JustAdapter(Context context, List<HomeRecommend.DataBean> list) {
        this.context = context;
        this.list = list;

    }
    public void setData(List<HomeRecommend.DataBean> listAdd){
        list=listAdd;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each call inflates a fresh item_recommend row; the ViewHolder then looks up its child
        // views once so later binds can reuse them.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend,null);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        View view=holder.itemView;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is turned into a string with String.valueOf before it is passed on, and
                // it is read from whatever list the adapter holds when the tap happens.
                BoolVideoDeatial.start(context,String.valueOf(list.get(position).getId()));
            }
        });

        // Each text field is set only when its value is non-null; a null leaves the TextView
        // showing whatever it already had.
        if (list.get(position).getActivity_title()!=null){
            holder.item_recommend_title.setText(list.get(position).getActivity_title());
        }

        if (list.get(position).getLocation_name()!=null){
            holder.item_tv_recommend_address.setText(list.get(position).getLocation_name());
        }

        if (list.get(position).getActivity_date()!=null){
            holder.item_tv_recommend_time.setText(list.get(position).getActivity_date());
        }
        //先取消这一行上次还没到的图片，免得它晚到时盖住本行
        if (holder.coverTarget != null) Glide.clear(holder.coverTarget);
        // The new target is stored in the holder so that the next bind of this holder can clear it
        // first; when the URL is null, no new load starts.
        if (list.get(position).getActivity_cover_url()!=null){
            holder.coverTarget = Glide.with(context).load(list.get(position).
                    getActivity_cover_url()).asBitmap().error(R.mipmap.icon_book).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                //Target.SIZE_ORIGINAL事原图大小
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                    // If Glide delivers a null bitmap, the layout size is left alone and the
                    // ImageView is cleared.
                    int imageHeight = 0;
                    if (resource != null) {
                        //按屏幕宽度等比缩放图片高度
                        imageHeight = DeviceUtils.getScreenWidth(context)*resource.getHeight()/resource.getWidth();
                        // With a 1080-pixel-wide screen and a 600×400 bitmap, imageHeight =
                        // 1080*400/600 = 720. Multiplying before dividing keeps integer precision,
                        // and the width is set to MATCH_PARENT to match.
                        ViewGroup.LayoutParams para = holder.item_recommmed_iv_pic.getLayoutParams();
                        para.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        para.height = imageHeight;
                        holder.item_recommmed_iv_pic.setLayoutParams(para);
                    }
                    holder.item_recommmed_iv_pic.setImageBitmap(resource);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the current list's size.
        return list.size();
    }

    /**
     * Caches the row's three TextViews and its ImageView, plus the Glide target of the last cover
     * load started for this row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_recommend_title,item_tv_recommend_time,item_tv_recommend_address;
        ImageView item_recommmed_iv_pic;
        /**
         * Stays null until the first cover with a non-null URL is requested for this holder.
         */
        SimpleTarget<Bitmap> coverTarget;
        public ViewHolder(View itemView) {
            super(itemView);
            item_recommend_title=(TextView)itemView.findViewById(R.id.item_recommend_title);
            item_tv_recommend_time=(TextView)itemView.findViewById(R.id.item_tv_recommend_time);
            item_tv_recommend_address=(TextView)itemView.findViewById(R.id.item_tv_recommend_address);
            item_recommmed_iv_pic=(ImageView)itemView.findViewById(R.id.item_recommmed_iv_pic);
        }
    }
}
