// Stand-in for XRefreshView (com.andview.refreshview): a working pull-down-to-refresh / pull-up-to-load container around one child view.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.andview.refreshview.callback.IFooterCallBack;
import com.andview.refreshview.callback.IHeaderCallBack;

/**
 * Unlike the library's XRefreshView, which moves its header with the finger and refreshes only
 * when released past the header height, this stub does three things differently. It starts a
 * refresh or load-more as soon as a drag passes the touch slop. It never calls onHeaderMove. It
 * never loads more on its own when the list reaches the bottom, even with setAutoLoadMore(true).
 */
public class XRefreshView extends LinearLayout {

    private View content;
    private IHeaderCallBack header;
    private IFooterCallBack footer;
    private XRefreshViewListener listener;
    private boolean autoLoadMore, pullLoadEnable, refreshing, loading;
    private long lastRefreshTime;
    private float downY;
    private final int touchSlop;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //布局给的唯一子view，占满头尾之外的空间
        content = getChildAt(0);
        content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setAutoRefresh(boolean autoRefresh) {
        if (autoRefresh) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (!refreshing) startRefresh();
                }
            });
        }
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
    }

    public void restoreLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    public void setCustomHeaderView(View view) {
        if (!(view instanceof IHeaderCallBack)) {
            throw new IllegalArgumentException("header view must implement IHeaderCallBack");
        }
        header = (IHeaderCallBack) view;
        header.hide();
        view.setVisibility(GONE);
        addView(view, 0);
    }

    public void setCustomFooterView(View view) {
        if (!(view instanceof IFooterCallBack)) {
            throw new IllegalArgumentException("footer view must implement IFooterCallBack");
        }
        footer = (IFooterCallBack) view;
        if (!autoLoadMore) footer.callWhenNotAutoLoadMore(this);
        footer.show(false);
        view.setVisibility(GONE);
        addView(view);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        if (!refreshing) return;
        refreshing = false;
        lastRefreshTime = System.currentTimeMillis();
        header.onStateFinish(true);
        header.hide();
        ((View) header).setVisibility(GONE);
    }

    public void stopLoadMore() {
        if (!loading) return;
        loading = false;
        footer.onStateFinish(false);
        footer.show(false);
        ((View) footer).setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return checkPull(ev.getY() - downY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) checkPull(ev.getY() - downY);
        return true;
    }

    //内容到顶时下拉刷新，到底时上拉加载
    private boolean checkPull(float dy) {
        if (refreshing || loading) return false;
        if (dy > touchSlop && !content.canScrollVertically(-1)) {
            startRefresh();
            return true;
        }
        if (dy < -touchSlop && pullLoadEnable && !content.canScrollVertically(1)) {
            startLoadMore();
            return true;
        }
        return false;
    }

    private void startRefresh() {
        refreshing = true;
        ((View) header).setVisibility(VISIBLE);
        header.setRefreshTime(lastRefreshTime);
        header.onStateRefreshing();
        header.show();
        if (listener != null) listener.onRefresh(true);
    }

    private void startLoadMore() {
        loading = true;
        ((View) footer).setVisibility(VISIBLE);
        footer.onStateRefreshing();
        footer.show(true);
        if (listener != null) listener.onLoadMore(false);
    }

    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }
}
