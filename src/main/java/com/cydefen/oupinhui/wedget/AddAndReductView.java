/*
 * Builds its three children in code: the minus button, then the count label, then the plus button,
 * so the label sits between them. Both buttons come from one helper that adds its step to the
 * shared count and redraws the label.
 */
package com.cydefen.oupinhui.wedget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * "-", the count (from 1, down to 0) and "+".
 */
public class AddAndReductView extends LinearLayout {
    private final TextView countText;
    private int count = 1;

    public AddAndReductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        countText = new TextView(context);
        button("-", -1);
        addView(countText);
        button("+", 1);
        // Shows the starting value of 1 before any click.
        countText.setText(String.valueOf(count));
    }

    private void button(String label, final int step) {
        TextView button = new TextView(getContext());
        button.setText(label);
        button.setPadding(24, 8, 24, 8);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is clamped at 0. From 1, one "-" gives 0 and a second keeps it at 0;
                // "+" has no upper bound.
                count = Math.max(0, count + step);
                countText.setText(String.valueOf(count));
            }
        });
        addView(button);
    }

    /**
     * Reads the current value; no callback tells anyone when it changes.
     */
    public int getCount() {
        return count;
    }
}
