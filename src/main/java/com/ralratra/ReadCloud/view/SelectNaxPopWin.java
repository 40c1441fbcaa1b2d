/*
 * Builds a full-screen popup from the popuwindow_nav layout, with male and female choice items and
 * a save item that all go to the caller's click listener, and a cancel item that dismisses the
 * popup itself. A touch listener on the root view closes the popup when a finger lifts above the
 * pop_layoutnav panel. The caller still decides when to show the popup and what each forwarded
 * click means.
 */
package com.ralratra.ReadCloud.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralratra.ReadCloud.R;

/**
 * 自定义带选择功能的popupwindow
 *
 */
public class SelectNaxPopWin extends PopupWindow {
    /**
     * Root of the inflated layout, kept as a field so the touch listener can find the panel's
     * position on each touch.
     */
    private View view;
    private TextView select_man, select_men, selevt_save, tvcanel_nav;
    private Context mContext;

    public SelectNaxPopWin(Context context, View.OnClickListener itemsOnClick) {
        super(context);

        mContext = context;

        view = LayoutInflater.from(mContext).inflate(R.layout.popuwindow_nav,
                null);
        select_man = (TextView) view.findViewById(R.id.select_man);
        select_men = (TextView) view.findViewById(R.id.select_men);
        selevt_save = (TextView) view.findViewById(R.id.selevt_save);
        tvcanel_nav = (TextView) view.findViewById(R.id.tvcanel_nav);

        // Cancel is handled here and never reaches the caller's listener.
        tvcanel_nav.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // One listener serves all three items, so the caller must tell them apart by view id.
        selevt_save.setOnClickListener(itemsOnClick);

        //选择男
        select_man.setOnClickListener(itemsOnClick);
        //选择女
        select_men.setOnClickListener(itemsOnClick);


        // 设置弹出窗体的View
        setContentView(view);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setOutsideTouchable(true);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // getTop is measured in the root's coordinates, the same ones event.getY uses
                // here. Panel top 800 with a lift at y=300 dismisses; a lift at y=900 leaves the
                // popup open.
                int height = view.findViewById(R.id.pop_layoutnav).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true for every event, including ACTION_DOWN, keeps the rest of the
                // gesture coming to this listener, so ACTION_UP arrives.
                return true;
            }
        });


        // 设置弹出窗体的宽高
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.Animation);

    }

}
