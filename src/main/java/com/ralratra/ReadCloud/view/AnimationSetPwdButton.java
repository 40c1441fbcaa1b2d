/*
 * Adds nothing to AnimationButton; the nested listener only extends the base one, and the
 * inherited setter still takes the base type.
 */
package com.ralratra.ReadCloud.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 设置密码页的动画按钮
 */
public class AnimationSetPwdButton extends AnimationButton {

    public AnimationSetPwdButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface AnimationButtonListener extends AnimationButton.AnimationButtonListener {
    }
}
