/*
 * Reports the ListView's full content height so a surrounding scroll view shows every row instead
 * of a short scrolling window.
 */
package com.ralratra.ReadCloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在滚动视图里的 ListView：把所有行都量出来显示
 */
public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST makes ListView add up every row's height; the shift keeps the size within the 30
        // bits MeasureSpec leaves after its two mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
