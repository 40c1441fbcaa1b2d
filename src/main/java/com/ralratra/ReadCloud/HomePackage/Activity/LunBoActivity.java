/*
 * Shows the activity_lun_bo layout under a title bar whose text is the "name" intent extra. The
 * title bar and its back icon, which closes the screen, are set up only when that extra is present
 * and non-empty; otherwise neither is configured here.
 */
package com.ralratra.ReadCloud.HomePackage.Activity;

import android.view.View;

import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.base.BaseActivity;
import com.ralratra.ReadCloud.base.TitleBar;

public class LunBoActivity extends BaseActivity {
    String name;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lun_bo;
    }
    @Override
    public void initView() {
        super.initView();
        name =getIntent().getStringExtra("name");
        if (name != null && !name.equals("")) {
            new TitleBar(this)
                    .setLeftIco(R.mipmap.icon_left)
                    .setTitleText(name)
                    .setLeftIcoListening(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }
    }
}
