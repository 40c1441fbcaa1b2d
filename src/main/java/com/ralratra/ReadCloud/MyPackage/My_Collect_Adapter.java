/*
 * Feeds a ListView from one of two lists using a single row layout, chosen by the type string. For
 * type "2" the count and items come from the organization list; otherwise they come from the
 * collected-activity list. getView binds activity title, location, date and cover when type is
 * "1", and organization name, address and cover otherwise, loading images through Glide.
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
import com.ralratra.ReadCloud.FiledAreaPackage.Bean.OriginalBean;
import com.ralratra.ReadCloud.MyPackage.Bean.ColectBean;
import com.ralratra.ReadCloud.R;

import java.util.List;

public class My_Collect_Adapter extends BaseAdapter {
    List<ColectBean.DataBean> dataBeanList;
    List<OriginalBean.DataBean> dataOriginList;
    private Context context;
    /**
     * Must not be null: getCount, getItem and getView all call equals on it.
     */
    String type;

    public My_Collect_Adapter(List<ColectBean.DataBean> dataBeanList, Context context, List<OriginalBean.DataBean> dataOriginList,String type) {
        this.dataBeanList = dataBeanList;
        this.context = context;
        this.dataOriginList = dataOriginList;
        this.type=type;
    }

    @Override
    public int getCount() {
        // The count follows the same type rule as getItem, so positions line up with the list
        // getItem reads from.
        return type.equals("2") ? dataOriginList.size() : dataBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return type.equals("2") ? dataOriginList.get(i) : dataBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so the list cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Reuses a recycled row and its ViewHolder when one is passed in, so findViewById runs
        // only once per inflated row.
        if (view == null) {
            // Inflated with a null parent, so layout parameters from the row's root are not
            // applied against the list.
            view = LayoutInflater.from(context).inflate(R.layout.item_my_task_space, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (type.equals("1")){
            viewHolder.itemTaskSpaceTitle.setText(dataBeanList.get(i).getActivity_title());
            viewHolder.item_task_space_address.setText(dataBeanList.get(i).getLocation_name());
            viewHolder.item_task_space_time.setText(dataBeanList.get(i).getActivity_date());
            Glide.with(context).load(dataBeanList.get(i).getActivity_cover_url()).into(viewHolder.itemTaskSpaceIvPic);
        }else {
            viewHolder.itemTaskSpaceTitle.setText(dataOriginList.get(i).getOrganization_name());
            // Organization rows have no separate address line; INVISIBLE hides the text but keeps
            // its space so the row height stays the same.
            viewHolder.item_task_space_address.setVisibility(View.INVISIBLE);
            // The organization's address is shown in the slot that activity rows use for the date.
            viewHolder.item_task_space_time.setText(dataOriginList.get(i).getLocation_address());
            Glide.with(context).load(dataOriginList.get(i).getOrganization_cover_url()).into(viewHolder.itemTaskSpaceIvPic);
        }
        return view;
    }

    static class ViewHolder {
        ImageView itemTaskSpaceIvPic;
        TextView itemTaskSpaceTitle;
        TextView item_task_space_address;
        TextView item_task_space_time;

        ViewHolder(View view) {
            itemTaskSpaceIvPic = (ImageView) view.findViewById(R.id.item_task_space_iv_pic);
            itemTaskSpaceTitle = (TextView) view.findViewById(R.id.item_task_space_title);
            item_task_space_address = (TextView) view.findViewById(R.id.item_task_space_address);
            item_task_space_time = (TextView) view.findViewById(R.id.item_task_space_time);
        }
    }
}
