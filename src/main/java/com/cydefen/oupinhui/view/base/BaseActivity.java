package com.cydefen.oupinhui.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

/**
 * Sets the layout, then runs initView, loadView and initData in that order.
 */
public abstract class BaseActivity extends FragmentActivity implements IView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        loadView();
        initData();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void loadView() {
    }

    protected void initData() {
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Presenters call this from any thread, so the toast is posted to the main thread.
     */
    @Override
    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onFinish(Object object) {
    }
}
