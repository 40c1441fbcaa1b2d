// Stand-in for NiceVideoPlayer's NiceVideoPlayerController (com.xiao.nicevideoplayer): the view a player shows over itself.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class NiceVideoPlayerController extends FrameLayout {

    public NiceVideoPlayerController(Context context) {
        super(context);
    }
}
