/*
 * Shows a centered pay-password popup, passing the activity's parentView view to showInCenter, and
 * watches its field; once the text reaches six characters the popup is dismissed and the listener
 * gets the text.
 */
package com.cydefen.oupinhui.util;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.cydefen.oupinhui.R;

/**
 * The pay password popup: it closes and reports the password once six digits are typed.
 */
public class PasswordUtil {
    private Activity activity;

    public PasswordUtil(Activity activity) {
        this.activity = activity;
    }

    public void showInputDialog(final OnPayPasswordInputedListener listener) {
        EditText payPassword = PopupUtil.showInCenter(activity, R.layout.pop_pay_password, activity.findViewById(R.id.parentView))
                .findViewById(R.id.payPassword);
        payPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check is for exactly six, so the callback fires each time the length reaches
                // six, for example after one digit is deleted and typed again.
                if (s.length() == 6) {
                    // Dismisses before reporting, so the popup is already closed when the listener
                    // runs.
                    PopupUtil.dismissPop();
                    listener.onPayPasswordInputed(s.toString());
                }
            }
        });
    }

    public interface OnPayPasswordInputedListener {
        void onPayPasswordInputed(String payPwd);
    }
}
