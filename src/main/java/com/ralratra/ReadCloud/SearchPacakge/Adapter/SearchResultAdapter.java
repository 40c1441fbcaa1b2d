/*
 * Feeds a ListView with search results from one SearchBean.DataBean. It shows activities when the
 * activity list has entries and organizations when it is empty. The same emptiness check is
 * repeated in getCount and getView, so both always agree on which list is being shown. getView
 * inflates one of two row layouts and caches a matching holder in the row's tag. Organization rows
 * load a full-size bitmap through Glide and stretch the image view to the screen width; activity
 * rows hand the cover URL straight to Glide.
 */
package com.ralratra.ReadCloud.SearchPacakge.Adapter;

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
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.SearchPacakge.Bean.SearchBean;
import com.ralratra.ReadCloud.utils.DeviceUtils;

public class SearchResultAdapter extends BaseAdapter {
    private SearchBean.DataBean dataBean;
    private Context context;

    public SearchResultAdapter(SearchBean.DataBean dataBean, Context context) {
        this.dataBean = dataBean;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Row count follows the same switch getView uses. For example, 0 activities and 7
        // organizations gives 7 rows, while 3 activities gives 3 rows no matmatter how many
        // organizations there are.
        return dataBean.getActivity_list().size() == 0 ? dataBean.getOrganization_list().size() : dataBean.getActivity_list().size();
    }

    @Override
    public Object getItem(int position) {
        return dataBean.getActivity_list().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        ViewHolderOrigin viewHolderOrigin = null;
        // A recycled row is cast back to the holder type for the current mode. This assumes the
        // row was inflated under the same list choice, which holds as long as the activity list's
        // emptiness does not change for this adapter's data.
        if (convertView == null) {
            if (dataBean.getActivity_list().size() == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_origin, null);
                viewHolderOrigin = new ViewHolderOrigin(convertView);
                convertView.setTag(viewHolderOrigin);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
        } else {
            if (dataBean.getActivity_list().size() != 0) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                viewHolderOrigin = (ViewHolderOrigin) convertView.getTag();
            }
        }
        if (dataBean.getActivity_list().size() == 0) {
            viewHolderOrigin.item_origin_title.setText(dataBean.getOrganization_list().get(position).getOrganization_name());
            viewHolderOrigin.item_origin_address.setText(dataBean.getOrganization_list().get(position).getLocation_address());
            // The anonymous Glide target needs a final reference to the holder it will update.
            final ViewHolderOrigin finalViewHolderOrigin = viewHolderOrigin;
            //先取消这一行上次还没到的图片，免得它晚到时盖住本行
            if (finalViewHolderOrigin.coverTarget != null) Glide.clear(finalViewHolderOrigin.coverTarget);
            // SIZE_ORIGINAL asks Glide for the bitmap at its decoded size, so the height below
            // uses the image's real proportions. The returned target is stored on the holder so
            // the next bind of this row can clear it.
            finalViewHolderOrigin.coverTarget = Glide.with(context).load(dataBean.getOrganization_list().get(position).getOrganization_cover_url()).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                    // scale the image to the screen width, keeping its aspect ratio
                    if (resource != null) {
                        // Multiplying before dividing keeps precision until the final integer
                        // truncation. For example, a 1080 px screen and an 800x600 bitmap give
                        // 1080*600/800 = 810 px.
                        int imageHeight = DeviceUtils.getScreenWidth(context) * resource.getHeight() / resource.getWidth();
                        ViewGroup.LayoutParams para = finalViewHolderOrigin.item_origin_iv_pic.getLayoutParams();
                        para.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        para.height = imageHeight;
                        finalViewHolderOrigin.item_origin_iv_pic.setLayoutParams(para);
                    }
                    finalViewHolderOrigin.item_origin_iv_pic.setImageBitmap(resource);
                }
            });

        } else {
            viewHolder.item_recommend_title.setText(dataBean.getActivity_list().get(position).getActivity_title());
            viewHolder.item_tv_recommend_address.setText(dataBean.getActivity_list().get(position).getLocation_name());
            viewHolder.item_tv_recommend_time.setText(dataBean.getActivity_list().get(position).getActivity_date());
            // into(ImageView) lets Glide tie the request to the view itself, so a recycled
            // activity row needs no manual clear.
            Glide.with(context).load(dataBean.getActivity_list().get(position).getActivity_cover_url()).into(viewHolder.item_recommmed_iv_pic);
        }

        return convertView;
    }

    /**
     * Holder for organization rows; coverTarget remembers this row's pending bitmap request so a
     * rebind can cancel it.
     */
    static class ViewHolderOrigin {
        TextView item_origin_title;
        TextView item_origin_address;
        ImageView item_origin_iv_pic;
        SimpleTarget<Bitmap> coverTarget;

        ViewHolderOrigin(View view) {
            item_origin_title = (TextView) view.findViewById(R.id.item_origin_title);
            item_origin_address = (TextView) view.findViewById(R.id.item_origin_address);
            item_origin_iv_pic = (ImageView) view.findViewById(R.id.item_origin_iv_pic);
        }
    }

    /**
     * Holder for activity rows, inflated from item_recommend.
     */
    static class ViewHolder {
        TextView item_recommend_title;
        TextView item_tv_recommend_time;
        TextView item_tv_recommend_address;
        ImageView item_recommmed_iv_pic;

        ViewHolder(View view) {
            item_recommend_title = (TextView) view.findViewById(R.id.item_recommend_title);
            item_tv_recommend_time = (TextView) view.findViewById(R.id.item_tv_recommend_time);
            item_tv_recommend_address = (TextView) view.findViewById(R.id.item_tv_recommend_address);
            item_recommmed_iv_pic = (ImageView) view.findViewById(R.id.item_recommmed_iv_pic);
        }
    }
}
