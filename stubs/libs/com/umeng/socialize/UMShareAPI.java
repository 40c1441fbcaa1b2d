// Stand-in for Umeng share's UMShareAPI: no sign-in service; reports a stand-in account for the platform asked.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {
    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> map = new HashMap<>();
        map.put("uid", "stand-in-" + platform.name().toLowerCase(Locale.ROOT));
        map.put("name", platform.name().startsWith("WEIXIN") ? "微信用户" : "QQ用户");
        map.put("iconurl", "");
        listener.onComplete(platform, 0, map);
    }
}
