/*
 * Drives a ViewPager as an auto-advancing banner: initBanner attaches the adapter, builds one dot
 * per page when an indicator is given, and schedules the loop runnable, which moves to the next
 * page and reposts itself every DELAY ms. The Handler binds to the thread that constructs this
 * object, so construct it and call its methods on the main thread. The loop only ends through
 * stopLoop, so call it when the screen goes away.
 */
package com.cydefen.oupinhui.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.cydefen.oupinhui.base.BannerPagerAdapter;

/**
 * Turns a ViewPager into a banner: moves on every 3 s and, with an indicator, shows one dot per page.
 */
public class BannerUtil {
    private static final int DELAY = 3000;
    private final Activity activity;
    private final BannerPagerAdapter adapter;
    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler();
    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            // Wraps around: with 3 pages, index 2 advances to (2 + 1) % 3 = 0; initBanner
            // schedules this only when the count exceeds 1, so the modulo never gets a zero count
            // from that path.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
            handler.postDelayed(this, DELAY);
        }
    };

    public BannerUtil(Activity activity, BannerPagerAdapter adapter, ViewPager viewPager) {
        this(activity, adapter, viewPager, null);
    }

    public BannerUtil(Activity activity, BannerPagerAdapter adapter, ViewPager viewPager, LinearLayout indicator) {
        this.activity = activity;
        this.adapter = adapter;
        this.viewPager = viewPager;
        this.indicator = indicator;
    }

    public void initBanner() {
        viewPager.setAdapter(adapter);
        if (indicator != null) {
            indicator.removeAllViews();
            // 8 dp in pixels: at a density of 2.0 each dot is 16 px square with 8 px margins on
            // both sides.
            int size = (int) (8 * activity.getResources().getDisplayMetrics().density);
            for (int i = 0; i < adapter.getCount(); i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(size / 2, 0, size / 2, 0);
                indicator.addView(new View(activity), params);
            }
            showDot(0);
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    showDot(position);
                }
            });
        }
        // Clears any earlier posting first, so calling initBanner again does not run two loops and
        // make the banner advance faster.
        stopLoop();
        if (adapter.getCount() > 1) {
            handler.postDelayed(loop, DELAY);
        }
    }

    /**
     * Reached only when indicator is non-null; it paints the dot at position white and every other
     * dot gray.
     */
    private void showDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }

    public void stopLoop() {
        handler.removeCallbacks(loop);
    }

    public void setOnPagerClickListener(OnPagerClickListener listener) {
        adapter.setOnPagerClickListener(listener);
    }

    public interface OnPagerClickListener {
        void onPagerClick(int position);
    }
}
