/*
 * A plain Button with only the XML-inflation constructor, so it cannot be built from a Context
 * alone.
 */
package com.ralratra.ReadCloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 注册按钮
 */
public class AnimationRegisButton extends Button {

    public AnimationRegisButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
