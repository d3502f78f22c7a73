package com.cydefen.oupinhui.view.index.activity;


import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.view.base.BaseFragmentActivity;
import com.cydefen.oupinhui.view.index.fragment.MineFragment;

/**
 * The launcher: the "我的" page.
 */
public class MainActivity extends BaseFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void loadView() {
        super.loadView();
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new MineFragment()).commit();
    }
}
