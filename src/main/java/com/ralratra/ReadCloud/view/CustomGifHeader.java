/*
 * Supplies XRefreshView with a pull-to-refresh header made of one centred TextView, hidden at
 * first and shown or hidden when the library calls show and hide. Each state callback sets its
 * text; the finish text is the same whether or not the refresh succeeded.
 */
package com.ralratra.ReadCloud.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;

/**
 * 下拉刷新的头部
 */
public class CustomGifHeader extends LinearLayout implements IHeaderCallBack {
    private TextView tv_state;

    public CustomGifHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        tv_state = new TextView(context);
        // Padding is in raw pixels, so the header's height varies with screen density.
        tv_state.setPadding(0, 30, 0, 30);
        tv_state.setText("下拉刷新");
        addView(tv_state);
        setVisibility(GONE);
    }

    @Override
    public void onStateNormal() {
        tv_state.setText("下拉刷新");
    }

    @Override
    public void onStateReady() {
        tv_state.setText("松开刷新");
    }

    @Override
    public void onStateRefreshing() {
        tv_state.setText("正在刷新…");
    }

    @Override
    public void onStateFinish(boolean success) {
        tv_state.setText("刷新完成");
    }

    /**
     * Pull distance and last refresh time are ignored, so the text changes only on state
     * callbacks.
     */
    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
    }

    @Override
    public void setRefreshTime(long lastRefreshTime) {
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public int getHeaderHeight() {
        // Stays 0 until the header has been measured.
        return getMeasuredHeight();
    }
}
