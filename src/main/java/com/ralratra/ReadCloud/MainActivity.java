/*
 * Hosts four bottom tabs in main_container. Every click builds a fresh fragment and replaces the
 * current one, so a tab's state is not kept across switches. On first creation the home tab is
 * shown; after recreation the fragment manager restores the last tab itself.
 */
package com.ralratra.ReadCloud;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ralratra.ReadCloud.FiledAreaPackage.FiledAreaFragment;
import com.ralratra.ReadCloud.HomePackage.HomeFragment;
import com.ralratra.ReadCloud.MyPackage.MyFragment;
import com.ralratra.ReadCloud.TaskPackage.TaskFragment;
import com.ralratra.ReadCloud.base.BaseActivity;

/**
 * 主界面：底部四个选项卡，一次只显示一个
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.main_tab_home).setOnClickListener(this);
        findViewById(R.id.main_tab_task).setOnClickListener(this);
        findViewById(R.id.main_tab_area).setOnClickListener(this);
        findViewById(R.id.main_tab_me).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        //默认显示首页
        if (savedInstanceState == null) {
            showTab(new HomeFragment());
        }
    }

    @Override
    public void onClick(View view) {
        // A clicked id outside the four tabs falls through and changes nothing.
        switch (view.getId()) {
            case R.id.main_tab_home:
                showTab(new HomeFragment());
                break;
            case R.id.main_tab_task:
                showTab(new TaskFragment());
                break;
            case R.id.main_tab_area:
                showTab(new FiledAreaFragment());
                break;
            case R.id.main_tab_me:
                showTab(new MyFragment());
                break;
        }
    }

    //替换掉前一个选项卡（各选项卡通过 Activity 找控件，只能同时挂一个）
    private void showTab(Fragment fragment) {
        // commit schedules the transaction, so the fragment is not attached yet when showTab
        // returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }
}
