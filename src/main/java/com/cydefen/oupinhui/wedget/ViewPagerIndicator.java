/*
 * setTabItemTitles rebuilds the row with one TextView per title, each a fixed share of the screen
 * width. setViewPager links the row and the pager in both directions. Tab clicks use the pager
 * stored by setViewPager, so that call must come before any tab is tapped. Page changes recolour
 * the tabs by child index, so tab i stands for page i.
 */
package com.cydefen.oupinhui.wedget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of title tabs over a ViewPager: a tapped tab shows its page, the shown page's tab is highlighted.
 */
public class ViewPagerIndicator extends LinearLayout {
    private int visibleTabCount = 3;
    private ViewPager viewPager;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect at the next setTabItemTitles call, since tab widths are worked out there.
     */
    public void setVisibleTabCount(int count) {
        visibleTabCount = count;
    }

    public void setTabItemTitles(List<String> titles) {
        removeAllViews();
        // Example: a 1080 px wide screen with three visible tabs gives each tab 360 px. With more
        // titles than that, the row runs past the screen edge.
        int width = getResources().getDisplayMetrics().widthPixels / visibleTabCount;
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(width, LayoutParams.MATCH_PARENT));
        }
    }

    public void setViewPager(ViewPager viewPager, int pos) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                highlight(position);
            }
        });
        // setCurrentItem may not fire onPageSelected when the page is already current, so the tab
        // is also highlighted directly.
        viewPager.setCurrentItem(pos);
        highlight(pos);
    }

    private void highlight(int position) {
        // Every child is cast to TextView, since setTabItemTitles adds only TextViews. The
        // selected tab turns red and the others dark grey.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? Color.RED : Color.DKGRAY);
        }
    }
}
