/*
 * Binds OriginalBean.DataBean entries to AdapterView rows, each showing an organization name, a
 * location address and a cover image. getView reuses rows through a ViewHolder kept in the view's
 * tag. It then loads the cover at full size and sets the image view's height so the picture keeps
 * its aspect ratio across the screen width. setData appends to the list the adapter reads, and
 * getData returns that same list.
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
import com.ralratra.ReadCloud.FiledAreaPackage.Bean.OriginalBean;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.utils.DeviceUtils;

import java.util.List;

public class OriginAdapter extends BaseAdapter {

    private Context context;
    /**
     * Shared with the caller and with getData, so any change to it changes what getCount and
     * getView read.
     */
    private List<OriginalBean.DataBean> list;

    public OriginAdapter(List<OriginalBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;

    }

    /**
     * Adds to the existing list in place; the view picks up the new rows only after
     * notifyDataSetChanged.
     */
    public void setData(List<OriginalBean.DataBean> listadd) {
        list.addAll(listadd);
    }

    public List<OriginalBean.DataBean> getData() {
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

        // Inflates a row and creates its holder only when there is no row to reuse; a recycled row
        // brings its holder in its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_origin, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            // 取出holder
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.item_origin_title.setText(list.get(i).getOrganization_name());
        viewHolder.item_origin_address.setText(list.get(i).getLocation_address());

        // SIZE_ORIGINAL makes Glide deliver the full-size bitmap, so the real aspect ratio is
        // known.
        //先取消这一行上次还没到的图片，免得它晚到时盖住本行
        if (viewHolder.coverTarget != null) Glide.clear(viewHolder.coverTarget);
        // The holder stores the target that Glide returns, which lets the next bind of this row
        // clear the request.
        viewHolder.coverTarget = Glide.with(context).load(list.get(i).getOrganization_cover_url()).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {

                if (resource != null) {

                    int imageHeight = resource.getHeight();
                    int imageWidth = resource.getWidth();

                    int screenWidth = DeviceUtils.getScreenWidth(context);

                    // For an 800×600 cover on a 720-pixel-wide screen, the height becomes
                    // 720*600/800 = 540.
                    int mVisibleHeight = screenWidth * imageHeight / imageWidth;

                    ViewGroup.LayoutParams para = viewHolder.item_origin_iv_pic.getLayoutParams();
                    para.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    para.height = mVisibleHeight;
                    viewHolder.item_origin_iv_pic.setLayoutParams(para);

                }

                // Runs after the LayoutParams change, so the bitmap is laid out at its computed
                // height.
                viewHolder.item_origin_iv_pic.setImageBitmap(resource);

            }
        });


        return view;
    }

    static class ViewHolder {
        TextView item_origin_title;
        TextView item_origin_address;
        ImageView item_origin_iv_pic;
        /**
         * Pending cover request for the row; null before the row's first bind.
         */
        SimpleTarget<Bitmap> coverTarget;

        ViewHolder(View view) {
            item_origin_title = (TextView) view.findViewById(R.id.item_origin_title);
            item_origin_address = (TextView) view.findViewById(R.id.item_origin_address);

            item_origin_iv_pic = (ImageView) view.findViewById(R.id.item_origin_iv_pic);
        }
    }
}
