/*
 * Adds both tab fragments to one container once, then switches tabs by showing one and hiding the
 * other, so neither fragment is recreated and each keeps its state.
 */
package com.cydefen.oupinhui.view.index.activity;


import android.support.v4.app.Fragment;
import android.view.View;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.view.base.BaseFragmentActivity;
import com.cydefen.oupinhui.view.home.fragment.HomePageFragment;
import com.cydefen.oupinhui.view.index.fragment.MineFragment;

/**
 * The launcher: the home page and the "我的" page behind two bottom tabs, home first.
 */
public class MainActivity extends BaseFragmentActivity {
    private Fragment home, mine;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void loadView() {
        super.loadView();
        home = new HomePageFragment();
        mine = new MineFragment();
        // Mine is hidden in the same transaction, so only home is visible at start.
        getSupportFragmentManager().beginTransaction().add(R.id.content, home).add(R.id.content, mine).hide(mine).commit();
    }

    /**
     * Public with a single View parameter, the form an android:onClick handler in the layout
     * needs.
     */
    public void showHome(View view) {
        getSupportFragmentManager().beginTransaction().show(home).hide(mine).commit();
    }

    public void showMine(View view) {
        getSupportFragmentManager().beginTransaction().show(mine).hide(home).commit();
    }
}
