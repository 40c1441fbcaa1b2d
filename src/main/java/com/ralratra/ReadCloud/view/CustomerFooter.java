/*
 * Supplies XRefreshView with a load-more footer made of one centred TextView, hidden until
 * show(true). The ready, refreshing and release callbacks all show the loading text, and finish
 * and complete both show the done text; hidefooter does not change visibility here.
 */
package com.ralratra.ReadCloud.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.callback.IFooterCallBack;

/**
 * 上拉加载的底部
 */
public class CustomerFooter extends LinearLayout implements IFooterCallBack {
    private TextView tv_state;

    public CustomerFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        tv_state = new TextView(context);
        tv_state.setPadding(0, 30, 0, 30);
        tv_state.setText("正在加载…");
        addView(tv_state);
        setVisibility(GONE);
    }

    @Override
    public void callWhenNotAutoLoadMore(XRefreshView xRefreshView) {
    }

    @Override
    public void onStateReady() {
        tv_state.setText("正在加载…");
    }

    @Override
    public void onStateRefreshing() {
        tv_state.setText("正在加载…");
    }

    @Override
    public void onReleaseToLoadMore() {
        tv_state.setText("正在加载…");
    }

    @Override
    public void onStateFinish(boolean hidefooter) {
        tv_state.setText("加载完成");
    }

    @Override
    public void onStateComplete() {
        tv_state.setText("加载完成");
    }

    @Override
    public void show(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public boolean isShowing() {
        // Visibility is the only state, so this reflects the last show call or the initial GONE.
        return getVisibility() == VISIBLE;
    }

    @Override
    public int getFooterHeight() {
        return getMeasuredHeight();
    }
}
