/*
 * Shows one circular avatar per row for the users in a PraseDetailBean.DataBean. The row count is
 * the size of the bean's user avatar list, and each bind loads the URL at that position with
 * Glide. The bean is read on every call, so the rows follow whatever list it holds when the
 * RecyclerView asks for them.
 */
package com.ralratra.ReadCloud.HomePackage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.ralratra.ReadCloud.HomePackage.Bean.PraseDetailBean;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.view.CircleImageView;

public class DetailpraseAdapter extends BaseRecyclerAdapter<DetailpraseAdapter.DetailPraseViewHolder> {

    private Context context;
    private PraseDetailBean.DataBean praseBean;

    public DetailpraseAdapter(PraseDetailBean.DataBean praseBean, Context context) {
        this.praseBean = praseBean;
        this.context = context;

    }



    public class DetailPraseViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView prase_avater;
        public View rootView;
        public int position;

        /**
         * Only item rows look up prase_avater; with isItem false the field stays null.
         */
        public DetailPraseViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if(isItem) {

                prase_avater = (CircleImageView) itemView.findViewById(R.id.prase_avater);

            }
        }
    }

    @Override
    public DetailPraseViewHolder getViewHolder(View view) {
        // Builds a holder with isItem false, so no avatar view is looked up.
        return new DetailPraseViewHolder(view,false);
    }

    @Override
    public DetailPraseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prase, parent, false);
        DetailPraseViewHolder vh = new DetailPraseViewHolder(v,true);

        return vh;
    }

    @Override
    public void onBindViewHolder(DetailPraseViewHolder holder, int position, boolean isItem) {

        // The position maps straight to an index in the avatar list, valid from 0 to
        // getAdapterItemCount() - 1.
        Glide.with(context).load(praseBean.getUser_avatar_list().get(position)).into(holder.prase_avater);
    }

    @Override
    public int getAdapterItemCount() {
        return praseBean.getUser_avatar_list().size();
    }

}
