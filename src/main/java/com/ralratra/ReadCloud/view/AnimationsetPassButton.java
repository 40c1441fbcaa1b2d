/*
 * Behaves exactly as AnimationButton; its nested listener adds no methods, so either listener type
 * can be passed to the inherited setter.
 */
package com.ralratra.ReadCloud.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 验证手机号页（下一步）的动画按钮
 */
public class AnimationsetPassButton extends AnimationButton {

    public AnimationsetPassButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface AnimationButtonListener extends AnimationButton.AnimationButtonListener {
    }
}
