// Stand-in for NiceVideoPlayer's TxVideoPlayerController (com.xiao.nicevideoplayer): shows a cover image and a title, plays nothing.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class TxVideoPlayerController extends NiceVideoPlayerController {

    private final ImageView cover;
    private final TextView title;

    /**
     * Adds only a cropped cover and a title strip, while the library's controller also inflates
     * play, progress, duration and clarity controls.
     */
    public TxVideoPlayerController(Context context) {
        super(context);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(0x66000000);
        title.setPadding(16, 8, 16, 8);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setLenght(long length) {
        //不播放视频，时长不显示
    }

    public ImageView imageView() {
        return cover;
    }

    public void setClarity(List<Clarity> clarities, int defaultIndex) {
        //不播放视频，清晰度无从切换
    }
}
