/*
 * Fills AdapterView rows with HomeRecommend.DataBean activities, each showing a title, a location
 * name, an activity date and a cover image. A row's ViewHolder is created once and kept in the
 * view's tag. On each bind the row's earlier cover request is cleared and a new one loads the
 * full-size bitmap. The callback sets the image view's height from the bitmap's aspect ratio and
 * the screen width before showing the image. setData appends to the backing list, and getData
 * returns that list itself.
 */
package com.ralratra.ReadCloud.HomePackage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.ralratra.ReadCloud.HomePackage.Bean.HomeRecommend;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.utils.DeviceUtils;

import java.util.List;

public class RecommendAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list passed in is kept by reference, not copied, so the caller's later edits show up in
     * getCount and getView.
     */
    private List<HomeRecommend.DataBean> list;

    public RecommendAdapter(List<HomeRecommend.DataBean> list, Context context) {
        this.list = list;
        this.context = context;

    }

    /**
     * Appends in place; the row count changes at once, but the view redraws only after
     * notifyDataSetChanged.
     */
    public void setData(List<HomeRecommend.DataBean> listadd) {
        list.addAll(listadd);
    }

    public List<HomeRecommend.DataBean> getData() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size() == 0 ? 0 : list.size();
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
    public View getView(final int i, View view, ViewGroup viewGroup) {

        final ViewHolder viewHolder;

        // Only a fresh row is inflated and given a holder; recycled rows carry their holder in the
        // tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_recommend, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            // 取出holder
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.item_recommend_title.setText(list.get(i).getActivity_title());
        viewHolder.item_tv_recommend_address.setText(list.get(i).getLocation_name());
        // The value from getActivity_date is set directly, without going through
        // HelpUtils.timedate as the other adapters do.
        viewHolder.item_tv_recommend_time.setText(list.get(i).getActivity_date());

        // SIZE_ORIGINAL makes Glide deliver the full-size bitmap, so the real aspect ratio is
        // known.
        //先取消这一行上次还没到的图片，免得它晚到时盖住本行
        if (viewHolder.coverTarget != null) Glide.clear(viewHolder.coverTarget);
        // Keeping Glide's returned target in the holder is what lets the clear above cancel this
        // request on the row's next bind.
        viewHolder.coverTarget = Glide.with(context).load(list.get(i).getActivity_cover_url()).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {

                if (resource != null) {

                    int imageHeight = resource.getHeight();
                    int imageWidth = resource.getWidth();

                    int screenWidth = DeviceUtils.getScreenWidth(context);

                    // For example, a 1200×900 cover on a 1080-pixel screen gives 1080*900/1200 =
                    // 810 pixels of height.
                    int mVisibleHeight = screenWidth * imageHeight / imageWidth;

                    ViewGroup.LayoutParams para = viewHolder.item_recommmed_iv_pic.getLayoutParams();
                    para.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    para.height = mVisibleHeight;
                    viewHolder.item_recommmed_iv_pic.setLayoutParams(para);

                }

                // Called after the resize, so the bitmap appears at its computed height.
                viewHolder.item_recommmed_iv_pic.setImageBitmap(resource);

            }
        });


        return view;
    }

    static class ViewHolder {
        TextView item_recommend_title;
        TextView item_tv_recommend_time;
        TextView item_tv_recommend_address;
        ImageView item_recommmed_iv_pic;
        /**
         * Cover request still pending for this row, if any; null until the first bind.
         */
        SimpleTarget<Bitmap> coverTarget;

        ViewHolder(View view) {
            item_recommend_title = (TextView) view.findViewById(R.id.item_recommend_title);
            item_tv_recommend_time = (TextView) view.findViewById(R.id.item_tv_recommend_time);
            item_tv_recommend_address = (TextView) view.findViewById(R.id.item_tv_recommend_address);

            item_recommmed_iv_pic = (ImageView) view.findViewById(R.id.item_recommmed_iv_pic);
        }
    }
}
