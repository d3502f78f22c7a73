/*
 * Shows search results for the "key" extra as three swipeable tabs, each a SearchProdFragment
 * built with a sort type and that key. Tab titles and types are paired by position, and the
 * fragments list feeds both the pager adapter and the offscreen limit.
 */
package com.cydefen.oupinhui.view.product.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.view.base.BaseTitleActivity;
import com.cydefen.oupinhui.view.product.fragment.SearchProdFragment;
import com.cydefen.oupinhui.wedget.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class SearchProdActivity extends BaseTitleActivity {
    private ViewPager viewPager;
    private ViewPagerIndicator viewPagerIndicator;
    private List<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product;
    }

    @Override
    protected void initView() {
        super.initView();
        viewPagerIndicator = (ViewPagerIndicator) findViewById(R.id.viewPagerIndicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void loadView() {
        super.loadView();
        setTitle("搜索结果");
        // Three tabs are visible at once, matching the three fragments built in initFragments.
        viewPagerIndicator.setVisibleTabCount(3);
        initFragments();
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        String[] titleArray = {"销量", "价格", "评论数量"};
        int[] typeArray = {1, 2, 3};
        List<String> titleList = new ArrayList<>();
        for (int i = 0; i < titleArray.length; i++) {
            titleList.add(titleArray[i]);
            // Pairs title i with type i, so the first tab gets type 1, the second type 2 and the
            // third type 3.
            fragments.add(SearchProdFragment.newInstance(typeArray[i], getIntent().getStringExtra("key")));
        }
        viewPagerIndicator.setTabItemTitles(titleList);
        // With three fragments the limit is 2, so every tab stays alive while the user swipes.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Binds the indicator to the pager with the first tab selected.
        viewPagerIndicator.setViewPager(viewPager,0);
    }
}
