// Stand-in for MZBannerView (com.zhouwei.mzbanner): a working banner, a ViewPager of pages that advances by itself.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MZBannerView extends FrameLayout {

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerPageClickListener clickListener;
    private int delayedTime = 3000;
    private int pageCount;

    //每隔 delayedTime 翻到下一页，最后一页之后回到第一页
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            // Jumps back from the last page to page 0, while MZBannerView keeps scrolling forward
            // through a looping adapter.
            if (pageCount > 0) viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pageCount);
            handler.postDelayed(this, delayedTime);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds plain pages with no indicator dots, while MZBannerView also draws indicators and can
     * show the neighbouring pages at the sides.
     */
    public <T, VH extends MZViewHolder<T>> void setPages(List<T> data, MZHolderCreator<VH> creator) {
        final List<View> pages = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            VH holder = creator.createViewHolder();
            View page = holder.createView(getContext());
            holder.onBind(getContext(), i, data.get(i));
            final int position = i;
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) clickListener.onPageClick(v, position);
                }
            });
            pages.add(page);
        }
        pageCount = pages.size();
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void start() {
        handler.removeCallbacks(advance);
        handler.postDelayed(advance, delayedTime);
    }

    public void pause() {
        handler.removeCallbacks(advance);
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.clickListener = listener;
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
