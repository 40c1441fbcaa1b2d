// Stand-in for Umeng share's WXCallbackActivity (the WeChat reply screen): an empty Activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
