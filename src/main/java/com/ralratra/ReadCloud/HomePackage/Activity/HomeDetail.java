/*
 * Shows the activity_home_detail layout and adds nothing to what BaseActivity provides.
 */
package com.ralratra.ReadCloud.HomePackage.Activity;

import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.base.BaseActivity;

public class HomeDetail extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_detail;
    }
}
