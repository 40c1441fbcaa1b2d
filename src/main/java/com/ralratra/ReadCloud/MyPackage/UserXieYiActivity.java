/*
 * Shows a static user-agreement screen whose content comes entirely from its layout. initView only
 * adds a title bar with a title and a left icon that closes the activity.
 */
package com.ralratra.ReadCloud.MyPackage;

import android.view.View;

import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.base.BaseActivity;
import com.ralratra.ReadCloud.base.TitleBar;

public class UserXieYiActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_user_xie_yi;
    }

    @Override
    public void initView() {
        super.initView();

        new TitleBar(this).setTitleText("用户协议").setLeftIco(R.mipmap.icon_left).setLeftIcoListening(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserXieYiActivity.this.finish();
                    }
                }
        );

    }
}
