/*
 * The scroll loop is a Runnable on a main-thread Handler that reposts itself every interval while
 * autoScroll is true. Attaching to and detaching from the window resume and pause that loop
 * without clearing autoScroll.
 */
package com.telnovo.paanhut.autoscroll;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that turns to the next page by itself every interval milliseconds once
 * startAutoScroll() is called. With cycle on, the last page is followed by the first; with cycle
 * off, scrolling stops at the last page.
 */
public class AutoScrollViewPager extends ViewPager {

    private long interval = 1500;
    private boolean cycle = true;
    private boolean autoScroll = false;
    /**
     * Bound to the main looper, so page changes run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!autoScroll) {
                return;
            }
            scrollOnce();
            // Checked again because scrollOnce can switch scrolling off at the last page when
            // cycle is false.
            if (autoScroll) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing any pending run first keeps repeated calls from starting a second loop.
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, interval);
    }

    private void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollRunnable);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    /**
     * Moves to the next page; does nothing while there is no adapter or no page.
     */
    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        // With one page there is nothing to turn to, but the loop still reposts and tries again
        // after the next interval.
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // Example with 3 pages: from page 2 the next page is 3, so with cycle on the pager jumps
        // to page 0 without animation.
        if (next >= adapter.getCount()) {
            if (!cycle) {
                stopAutoScroll();
                return;
            }
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            handler.removeCallbacks(scrollRunnable);
            // Resumes an active loop when the view returns to a window.
            handler.postDelayed(scrollRunnable, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops pending runs while detached but keeps autoScroll, so the loop restarts on
        // reattach.
        handler.removeCallbacks(scrollRunnable);
        super.onDetachedFromWindow();
    }
}
