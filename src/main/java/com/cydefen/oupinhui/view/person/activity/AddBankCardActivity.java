/*
 * Collects bank name, card number and holder name and hands them to the bank card presenter. When
 * the presenter calls onFinish, the screen closes with RESULT_OK.
 */
package com.cydefen.oupinhui.view.person.activity;

import android.view.View;
import android.widget.EditText;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.presenter.BankCardPresenter;
import com.cydefen.oupinhui.view.base.BaseTitleActivity;

/**
 * Adds a bank card; once the server keeps it the screen closes with RESULT_OK.
 */
public class AddBankCardActivity extends BaseTitleActivity {
    private EditText bankName;
    private EditText bankCode;
    private EditText realName;
    private BankCardPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected void initView() {
        super.initView();
        // The generic findViewById infers EditText, so no cast is needed.
        bankName = findViewById(R.id.bankName);
        bankCode = findViewById(R.id.bankCode);
        realName = findViewById(R.id.realName);
    }

    @Override
    protected void loadView() {
        super.loadView();
        setTitle("添加银行卡");
        presenter = new BankCardPresenter(this);
    }

    public void toSubmit(View view) {
        // The field texts are sent as typed, with no trimming and no checks here.
        presenter.addBankCard(bankName.getText().toString(), bankCode.getText().toString(), realName.getText().toString());
    }

    @Override
    public void onFinish(Object object) {
        super.onFinish(object);
        // The result is set before finish, so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
