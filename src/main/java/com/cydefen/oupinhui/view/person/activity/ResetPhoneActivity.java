/*
 * Sets up the change-phone screen: it loads its layout, sets the title, binds the
 * verification-code field, the new-phone field and the send-code button, and creates a
 * PersonPresenter in loadView. Nothing shown in this class reads the fields or calls the
 * presenter.
 */
package com.cydefen.oupinhui.view.person.activity;

import android.widget.Button;
import android.widget.EditText;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.presenter.PersonPresenter;
import com.cydefen.oupinhui.view.base.BaseTitleActivity;

public class ResetPhoneActivity extends BaseTitleActivity {

    private PersonPresenter presenter;
    private EditText validCode;
    private EditText newPhone;
    private Button sendVerifyCode;

    @Override
    protected void initView() {
        super.initView();
        validCode = (EditText) findViewById(R.id.validCode);
        newPhone = (EditText) findViewById(R.id.newPhone);
        sendVerifyCode = (Button) findViewById(R.id.sendVerifyCode);
    }

    @Override
    protected void loadView() {
        super.loadView();
        setTitle("修改手机号");
        presenter = new PersonPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_phone;
    }
}
