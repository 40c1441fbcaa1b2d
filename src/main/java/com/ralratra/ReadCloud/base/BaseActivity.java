/*
 * Gives every subclass the same start-up order in onCreate: layout from getLayoutId, then
 * initView, then initData with the saved state; both hooks do nothing unless overridden.
 */
package com.ralratra.ReadCloud.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity 基类：设置布局，再初始化视图和数据
 */
public abstract class BaseActivity extends AppCompatActivity implements ICallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first so findViewById inside initView finds the layout's views.
        setContentView(getLayoutId());
        initView();
        initData(savedInstanceState);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }
}
