// Stand-in for NiceVideoPlayer (com.xiao.nicevideoplayer): a plain player view that plays nothing and shows its controller.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NiceVideoPlayer extends FrameLayout {

    public static final int TYPE_IJK = 111;

    public NiceVideoPlayer(Context context) {
        super(context);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerType(int playerType) {
        //不播放视频，播放器类型无用
    }

    //控制器（封面和标题）铺满播放器
    public void setController(NiceVideoPlayerController controller) {
        removeAllViews();
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
