/*
 * Registers a new account. A verification code is requested through IndexPresenter, with a
 * countdown on the send button, and six form fields are submitted through PersonPresenter. After
 * the server accepts the registration, a confirmation dialog is shown. Confirming it returns
 * RESULT_OK with the entered phone and password as "phone" and "password" extras, which
 * LoginActivity copies into its login form. Both presenters are created in loadView, so the
 * buttons depend on that having run.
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
import com.cydefen.oupinhui.util.PopupUtil;
import com.cydefen.oupinhui.view.base.BaseTitleActivity;

public class RegistActivity extends BaseTitleActivity {

    private PersonPresenter presenter;
    private EditText comfirmPwd;
    private EditText userPhone;
    private EditText validCode;
    private Button sendVerifyCode;
    private EditText inputPwd;
    private EditText payPwd;
    private EditText inviter;
    private IndexPresenter indexPresenter;
    @Override
    protected void initView() {
        super.initView();
        comfirmPwd = (EditText) findViewById(R.id.comfirmPwd);
        userPhone = (EditText) findViewById(R.id.userPhone);
        validCode = (EditText) findViewById(R.id.validCode);
        sendVerifyCode = (Button) findViewById(R.id.sendVerifyCode);
        inputPwd = (EditText) findViewById(R.id.inputPwd);
        payPwd = (EditText) findViewById(R.id.payPwd);
        inviter = (EditText) findViewById(R.id.inviter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist;
    }

    /**
     * The countdown starts only after the send request succeeds, so a failed request leaves the
     * button usable at once.
     */
    public void sendVerifyCode(View view) {
        indexPresenter.sendValid(userPhone.getText().toString(), new OnRequestListener() {
            @Override
            public void onRequestSuccess(Object object) {
                CountDownTimerUtil.startCountDown(sendVerifyCode);
            }
        });
    }

    @Override
    protected void loadView() {
        super.loadView();
        setTitle("注册");
        presenter = new PersonPresenter(this);
        indexPresenter  = new IndexPresenter(this);
    }

    public void toRegist(View view) {
        // The arguments go in this order: phone, login password, code, inviter, payment password,
        // confirmation. No local validation happens here, so empty fields are sent as-is.
        presenter.register(userPhone.getText().toString(),
                inputPwd.getText().toString(),
                validCode.getText().toString(),
                inviter.getText().toString(),
                payPwd.getText().toString(),
                comfirmPwd.getText().toString(), new OnRequestListener() {
            @Override
            public void onRequestSuccess(Object object) {
                PopupUtil.showMsgDialog(getActivity(), "注册成功！", new PopupUtil.OnComfirmClickListener() {
                    @Override
                    public void onComfirmClick() {
                        // The fields are read again when the dialog is confirmed, not when the
                        // request was sent, so edits made while the dialog is open end up in the
                        // result.
                        Intent intent = new Intent();
                        intent.putExtra("phone",userPhone.getText().toString());
                        intent.putExtra("password",inputPwd.getText().toString());
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                });
            }
        });
    }


    public void toLogin(View view) {
        // Finishing without setResult gives RESULT_CANCELED, so LoginActivity leaves its fields
        // unchanged.
        finish();
    }
}
