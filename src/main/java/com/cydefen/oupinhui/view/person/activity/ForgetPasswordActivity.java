/*
 * Works in two steps. The send button asks IndexPresenter to send a code to the phone, and the
 * 60-second button lockout starts only on success. Submit sends the phone, the new password and
 * the code through PersonPresenter, and on success returns the phone and password to the caller.
 */
package com.cydefen.oupinhui.view.person.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.listener.OnRequestListener;
import com.cydefen.oupinhui.presenter.IndexPresenter;
import com.cydefen.oupinhui.presenter.PersonPresenter;
import com.cydefen.oupinhui.util.CountDownTimerUtil;
import com.cydefen.oupinhui.view.base.BaseTitleActivity;

/**
 * Resets the login password with a code sent to the phone, and returns "phone" and "password" with
 * RESULT_OK so the login screen can fill its fields.
 */
public class ForgetPasswordActivity extends BaseTitleActivity {

    private EditText userPhone;
    private EditText validCode;
    private EditText password;
    private Button sendVerifyCode;
    private PersonPresenter presenter;
    private IndexPresenter indexPresenter;

    @Override
    protected void initView() {
        super.initView();
        userPhone = (EditText) findViewById(R.id.userPhone);
        validCode = (EditText) findViewById(R.id.validCode);
        password = (EditText) findViewById(R.id.password);
        sendVerifyCode = (Button) findViewById(R.id.sendVerifyCode);
    }

    @Override
    protected void loadView() {
        super.loadView();
        setTitle("忘记密码");
        presenter = new PersonPresenter(this);
        indexPresenter = new IndexPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    public void sendVerifyCode(View view) {
        indexPresenter.sendValid(userPhone.getText().toString(), new OnRequestListener() {
            @Override
            public void onRequestSuccess(Object object) {
                // The lockout starts only after the send succeeds, so a failed request leaves the
                // button usable for a retry.
                CountDownTimerUtil.startCountDown(sendVerifyCode);
            }
        });
    }

    /**
     * Sends the field texts untrimmed, in the order phone, password, code.
     */
    public void toSubmit(View view) {
        presenter.forgetPwd(userPhone.getText().toString(), password.getText().toString(),
                validCode.getText().toString(), new OnRequestListener() {
            @Override
            public void onRequestSuccess(Object object) {
                // Values are read from the fields when the reply arrives, so any edits made while
                // the request ran are what get returned.
                Intent intent = new Intent();
                intent.putExtra("phone", userPhone.getText().toString());
                intent.putExtra("password", password.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
