/*
 * Base for the app's fragments: it builds the view from getLayoutId, runs the three setup hooks in
 * order, and shows IView's toast whatever thread calls it.
 */
package com.cydefen.oupinhui.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Inflates getLayoutId, then runs initView, loadView and initData on the inflated view.
 */
public abstract class BaseFragment extends Fragment implements IView {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View parentView = inflater.inflate(getLayoutId(), container, false);
        initView(parentView);
        loadView(parentView);
        initData(parentView);
        return parentView;
    }

    protected abstract int getLayoutId();

    protected void initView(View parentView) {
    }

    protected void loadView(View parentView) {
    }

    protected void initData(View parentView) {
    }

    @Override
    public void showToast(final String msg) {
        // getActivity is null once the fragment is detached, and in that case the toast is
        // skipped.
        final Activity activity = getActivity();
        if (activity != null) {
            // The toast is posted to the main thread because presenters may call from another
            // thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onFinish(Object object) {
    }
}
