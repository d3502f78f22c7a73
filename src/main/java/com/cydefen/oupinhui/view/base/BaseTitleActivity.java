package com.cydefen.oupinhui.view.base;

import android.widget.TextView;

import com.cydefen.oupinhui.R;

/**
 * An activity whose layout includes layout_title; setTitle's text shows there.
 */
public abstract class BaseTitleActivity extends BaseActivity {

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        TextView titleText = (TextView) findViewById(R.id.titleText);
        if (titleText != null) {
            titleText.setText(title);
        }
    }
}
