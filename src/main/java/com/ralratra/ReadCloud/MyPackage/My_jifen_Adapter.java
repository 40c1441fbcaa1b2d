/*
 * Lists points history entries in a ListView, each row showing the points value, the date and
 * time, the entry name and its description. Rows are recycled through a ViewHolder kept in the
 * view's tag.
 */
package com.ralratra.ReadCloud.MyPackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralratra.ReadCloud.MyPackage.Bean.QianDaoBean;
import com.ralratra.ReadCloud.R;

import java.util.List;

public class My_jifen_Adapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference and never copied; must be non-null since getCount reads its size.
     */
    private List<QianDaoBean.DataBean> qianDaoBeanList;

    public My_jifen_Adapter(Context context, List<QianDaoBean.DataBean> qianDaoBeanList) {
        this.context = context;
        this.qianDaoBeanList = qianDaoBeanList;
    }

    @Override
    public int getCount() {
        return qianDaoBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return qianDaoBeanList.get(i);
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
            // Inflated with a null parent; the ViewHolder is created once per new row and reused
            // after that.
            view = LayoutInflater.from(context).inflate(R.layout.item_mingxi_layout, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.add_jifen.setText(qianDaoBeanList.get(i).getPoint());
        // Date and time are joined with a single space into one label.
        viewHolder.tv_jinfen_data.setText(qianDaoBeanList.get(i).getDate() + " " + qianDaoBeanList.get(i).getTime());
        viewHolder.tv_qiandao.setText(qianDaoBeanList.get(i).getPoint_name());
        viewHolder.day_qiandao.setText(qianDaoBeanList.get(i).getPoint_desp());
        return view;
    }

    /**
     * An inner class rather than a static nested one, so each holder also keeps a reference to its
     * adapter.
     */
    class ViewHolder {
        TextView tv_qiandao;
        TextView day_qiandao;
        TextView add_jifen;
        TextView tv_jinfen_data;

        ViewHolder(View view) {
            tv_qiandao = (TextView) view.findViewById(R.id.tv_qiandao);
            day_qiandao = (TextView) view.findViewById(R.id.day_qiandao);
            add_jifen = (TextView) view.findViewById(R.id.add_jifen);
            tv_jinfen_data = (TextView) view.findViewById(R.id.tv_jinfen_data);
        }
    }
}
