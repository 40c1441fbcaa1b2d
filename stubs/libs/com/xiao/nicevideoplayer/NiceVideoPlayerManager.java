// Stand-in for NiceVideoPlayer's NiceVideoPlayerManager (com.xiao.nicevideoplayer): nothing plays, so nothing to release or leave full screen.
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {

    private static final NiceVideoPlayerManager INSTANCE = new NiceVideoPlayerManager();

    public static NiceVideoPlayerManager instance() {
        return INSTANCE;
    }

    public void releaseNiceVideoPlayer() {
        //没有在播放的视频，无需释放
    }

    //没有全屏播放，返回键照常处理
    public boolean onBackPressd() {
        return false;
    }
}
