/*
 * Edits the user's nickname. An empty entry is rejected with a toast; otherwise the text is sent
 * through PersonPresenter.editCustomerInfo. When onFinish fires, a success dialog is shown.
 * Confirming it returns RESULT_OK with the new name under "nickName", which PersonDataActivity
 * shows under request code 584.
 */
package com.cydefen.oupinhui.view.person.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.presenter.PersonPresenter;
import com.cydefen.oupinhui.util.PopupUtil;
import com.cydefen.oupinhui.view.base.BaseTitleActivity;

public class ResetNicknameActivity extends BaseTitleActivity {

    private PersonPresenter presenter;
    private EditText newNickname;

    @Override
    protected void initView() {
        super.initView();
        newNickname = (EditText) findViewById(R.id.newNickname);

    }

    @Override
    protected void loadView() {
        super.loadView();
        setTitle("修改昵称");
        presenter = new PersonPresenter(this);
    }

    @Override
    public void onFinish(Object object) {
        super.onFinish(object);
        PopupUtil.showMsgDialog(this, "昵称修改成功", new PopupUtil.OnComfirmClickListener() {
            @Override
            public void onComfirmClick() {
                Intent data = new Intent();
                // The value returned is the current field text, read when the dialog is confirmed.
                data.putExtra("nickName",newNickname.getText().toString());
                setResult(RESULT_OK,data);
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_nickname;
    }

    public void modifyNickname(View view) {
        // Only an empty string is rejected, so input made only of spaces is sent.
        if(TextUtils.isEmpty(newNickname.getText().toString())){
            showToast("请输入新昵称");
        }else{
            presenter.editCustomerInfo(newNickname.getText().toString());
        }
    }
}
