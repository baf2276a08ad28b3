package com.velrivex.customer.widgets.AutoScrollViewPager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager that turns to the next page (after the last, the first) at a fixed interval. */
public class AutoScrollViewPager extends ViewPager {

    private int interval;

    private final Runnable scroll = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns the page every delayTimeInMills milliseconds until the view leaves the window. */
    public void startAutoScroll(int delayTimeInMills) {
        interval = delayTimeInMills;
        removeCallbacks(scroll);
        postDelayed(scroll, interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scroll);
        super.onDetachedFromWindow();
    }
}
