/*
 * Changes the pay password in two steps. A verification code is sent to the phone stored in
 * UserUtil; on submit, IndexPresenter checks the code and, only if that succeeds, PersonPresenter
 * sends the new password. onFinish shows a message dialog whose confirm button returns RESULT_OK
 * and closes the screen.
 */
package com.cydefen.oupinhui.view.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.listener.OnRequestListener;
import com.cydefen.oupinhui.presenter.IndexPresenter;
import com.cydefen.oupinhui.presenter.PersonPresenter;
import com.cydefen.oupinhui.util.CountDownTimerUtil;
import com.cydefen.oupinhui.util.PopupUtil;
import com.cydefen.oupinhui.util.UserUtil;
import com.cydefen.oupinhui.view.base.BaseTitleActivity;

public class ModifyPayPwdActivity extends BaseTitleActivity {

    private Button sendValidCode;
    private TextView payPwd;
    private TextView validCode;
    private TextView phoneNumber;

    private PersonPresenter personPresenter;
    private IndexPresenter indexPresenter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pay_pwd;
    }

    /**
     * The resend countdown on the button starts only after sendValid reports success.
     */
    public void toSendValidCode(View view) {
        indexPresenter.sendValid(UserUtil.getPhone(this), new OnRequestListener() {
            @Override
            public void onRequestSuccess(Object object) {
                CountDownTimerUtil.startCountDown(sendValidCode);
            }
        });
    }

    @Override
    protected void loadView() {
        super.loadView();
        setTitle("修改支付密码");
        indexPresenter = new IndexPresenter(this);
        // Shows the stored phone, the same number used to send and to check the code.
        phoneNumber.setText(UserUtil.getPhone(this));
        personPresenter = new PersonPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        sendValidCode = findViewById(R.id.sendValidCode);
        payPwd = findViewById(R.id.payPwd);
        validCode = findViewById(R.id.validCode);
        phoneNumber = findViewById(R.id.phoneNumber);
    }

    /**
     * The code is read when the button is tapped, but the password is read inside the success
     * callback, so the text in the field at that moment is what gets sent.
     */
    public void toSubmit(View view) {
        indexPresenter.validCode(UserUtil.getPhone(this), validCode.getText().toString(), new OnRequestListener() {
            @Override
            public void onRequestSuccess(Object object) {
                personPresenter.editPsword(payPwd.getText().toString());
            }
        });

    }

    /**
     * The caller sees RESULT_OK only after the user confirms the dialog, not when the change
     * completes.
     */
    @Override
    public void onFinish(Object object) {
        super.onFinish(object);
        PopupUtil.showMsgDialog(this, "修改支付密码成功！", new PopupUtil.OnComfirmClickListener() {
            @Override
            public void onComfirmClick() {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
