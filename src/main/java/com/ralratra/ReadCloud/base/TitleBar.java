/*
 * Wraps the five views of a shared title bar layout: left icon, left text, middle title, right
 * icon and right text. The constructor looks them up in the activity's current content view, so it
 * must run after setContentView, as in BaseActivity.initView. Each text or icon setter fills its
 * view and makes it visible, and every setter returns the same object for chaining; views never
 * set keep the visibility the layout gives them.
 */
package com.ralratra.ReadCloud.base;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralratra.ReadCloud.R;

/**
 * 标题栏：设置哪一项就显示哪一项，可链式调用
 */
public class TitleBar {
    private ImageView iv_left_icon, iv_rightIco;
    private TextView tv_title_left, tv_title_middle, tv_title_right;

    /**
     * findViewById returns null for an id the layout lacks, so call only setters whose views the
     * layout contains.
     */
    public TitleBar(Activity activity) {
        iv_left_icon = (ImageView) activity.findViewById(R.id.iv_left_icon);
        tv_title_left = (TextView) activity.findViewById(R.id.tv_title_left);
        tv_title_middle = (TextView) activity.findViewById(R.id.tv_title_middle);
        iv_rightIco = (ImageView) activity.findViewById(R.id.iv_rightIco);
        tv_title_right = (TextView) activity.findViewById(R.id.tv_title_right);
    }

    public TitleBar setLeftIco(int resId) {
        iv_left_icon.setImageResource(resId);
        iv_left_icon.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBar setRightIco(int resId) {
        iv_rightIco.setImageResource(resId);
        iv_rightIco.setVisibility(View.VISIBLE);
        return this;
    }

    //中间标题
    public TitleBar setTitleText(String text) {
        tv_title_middle.setText(text);
        tv_title_middle.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBar setTiltleLeft(String text) {
        tv_title_left.setText(text);
        tv_title_left.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBar setTitleRight(String text) {
        tv_title_right.setText(text);
        tv_title_right.setVisibility(View.VISIBLE);
        return this;
    }

    //左侧图标和文字是同一个点击区域
    public TitleBar setLeftIcoListening(View.OnClickListener listener) {
        iv_left_icon.setOnClickListener(listener);
        tv_title_left.setOnClickListener(listener);
        return this;
    }

    /**
     * Same as setLeftIcoListening: one listener for both left views, and a later call to either
     * replaces it on both.
     */
    public TitleBar setLeftTextListening(View.OnClickListener listener) {
        return setLeftIcoListening(listener);
    }

    public TitleBar setRightIcoListening(View.OnClickListener listener) {
        iv_rightIco.setOnClickListener(listener);
        return this;
    }

    public TitleBar setRightTextListening(View.OnClickListener listener) {
        tv_title_right.setOnClickListener(listener);
        return this;
    }
}
