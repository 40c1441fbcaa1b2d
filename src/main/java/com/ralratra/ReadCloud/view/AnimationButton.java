/*
 * Forwards clicks and the end of a shrink-and-fade animation to one listener set by
 * setAnimationButtonListener, which must be set before the first click or start().
 */
package com.ralratra.ReadCloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * 带动画的按钮：点击通知监听，start() 播放动画，结束后通知
 */
public class AnimationButton extends Button {
    private AnimationButtonListener listener;

    public AnimationButton(Context context) {
        this(context, null);
    }

    public AnimationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Outside code calling setOnClickListener would replace this forwarder, and the listener
        // would stop getting clicks.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickListener();
            }
        });
    }

    public void setAnimationButtonListener(AnimationButtonListener listener) {
        this.listener = listener;
    }

    //缩小变淡 300 毫秒，结束后回调
    public void start() {
        // The view stays at 0.8 scale and half alpha afterwards; withEndAction runs on the UI
        // thread, and not if the animation is cancelled.
        animate().scaleX(0.8f).scaleY(0.8f).alpha(0.5f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                listener.animationFinish();
            }
        });
    }

    public interface AnimationButtonListener {
        void onClickListener();

        void animationFinish();
    }
}
