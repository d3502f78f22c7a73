/*
 * Supplies a ViewPager with one center-cropped ImageView per url, loading each image through
 * ImageUtil when its page is created and removing that view when the pager discards the page. Each
 * image reports a tap by its page index to the listener set through setOnPagerClickListener, which
 * BannerUtil forwards here.
 */
package com.cydefen.oupinhui.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydefen.oupinhui.util.BannerUtil;
import com.cydefen.oupinhui.util.ImageUtil;

import java.util.List;

/**
 * One image per url; a tap goes to the listener BannerUtil hands over.
 */
public class BannerPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> urls;
    /**
     * Read when a tap happens, not when the page is built, so a listener set after pages exist
     * still gets clicks; while it is null, taps are ignored.
     */
    private BannerUtil.OnPagerClickListener listener;

    public BannerPagerAdapter(Context context, ViewPager viewPager, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    public void setOnPagerClickListener(BannerUtil.OnPagerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageUtil.loadImg(context, imageView, urls.get(position));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPagerClick(position);
                }
            }
        });
        // The view itself is returned as the page key, which is why isViewFromObject compares by
        // identity.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
