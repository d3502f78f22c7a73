package com.cydefen.oupinhui.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Disables a send-code button for 60 seconds, showing the seconds left, then restores its text.
 */
public class CountDownTimerUtil {

    public static void startCountDown(final Button button) {
        final CharSequence text = button.getText();
        button.setEnabled(false);
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                button.setText(text);
                button.setEnabled(true);
            }
        }.start();
    }
}
