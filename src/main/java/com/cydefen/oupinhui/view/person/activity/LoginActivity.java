/*
 * Signs a user in with phone and password through PersonPresenter, then connects to the RongIM
 * chat server with the token from the returned User. The user is saved through UserUtil and the
 * screen closes with RESULT_OK only after both the login request and the chat connection succeed.
 * Registration and password recovery open as child screens. Any child that returns RESULT_OK has
 * its "phone" and "password" extras copied back into the input fields, so the user only has to tap
 * login.
 */
package com.cydefen.oupinhui.view.person.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.listener.OnRequestListener;
import com.cydefen.oupinhui.pojo.User;
import com.cydefen.oupinhui.presenter.PersonPresenter;
import com.cydefen.oupinhui.util.UserUtil;
import com.cydefen.oupinhui.view.base.BaseTitleActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class LoginActivity extends BaseTitleActivity {

    private EditText password,userPhone;
    private PersonPresenter presenter;

    @Override
    protected void initView() {
        super.initView();
        userPhone = (EditText) findViewById(R.id.userPhone);
        password = (EditText) findViewById(R.id.password);

    }

    @Override
    protected void loadView() {
        super.loadView();
        setTitle("登录");
        presenter = new PersonPresenter(this);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    public void toLogin(View view) {
            // The raw field text is passed with no local checks, so empty input goes to the
            // presenter unchanged. The listener handles only success, so a failed login leaves
            // this screen open.
            presenter.login(userPhone.getText().toString(),
                    password.getText().toString(), new OnRequestListener<User>() {
                        @Override
                        public void onRequestSuccess(final User object) {
                            // getRytoken supplies the chat token. Saving the user is deferred
                            // until the chat connect succeeds, so if the chat connection fails the
                            // app never stores the user as logged in.
                            RongIM.connect(object.getRytoken(), new RongIMClient.ConnectCallback() {
                                @Override
                                public void onTokenIncorrect() {
                                    showToast("聊天服务器登陆失败，请检查您的网络连接");
                                }

                                @Override
                                public void onSuccess(String s) {
                                    // The order matters: the user is stored before RESULT_OK is
                                    // set and the activity finishes, so the caller can read the
                                    // logged-in state as soon as it sees the result.
                                    UserUtil.login(getActivity(),object);
                                    setResult(RESULT_OK);
                                    finish();
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    showToast("聊天服务器登陆失败，请检查您的网络连接");
                                }
                            });
                        }
                    });
    }

    public void toRegist(View view) {
        // Both child screens share request code 565, and onActivityResult never checks the code,
        // so a result from either one is handled the same way.
        startActivityForResult(new Intent(getActivity(),RegistActivity.class),565);
    }

    public void toForgetPassword(View view) {
        startActivityForResult(new Intent(getActivity(),ForgetPasswordActivity.class),565);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is tested. RegistActivity sets "phone" and "password" on its success
        // Intent for exactly this step.
        if(resultCode==RESULT_OK){
            userPhone.setText(data.getStringExtra("phone"));
            password.setText(data.getStringExtra("password"));
        }
    }
}
