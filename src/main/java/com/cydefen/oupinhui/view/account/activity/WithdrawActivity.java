/*
 * Withdrawal screen: it loads the default bank card and the account balance, lets the user pick
 * another card through MineBankCardActivity, and submits a cash-out once the pay password has been
 * checked. The chosen card is kept in recvBank, which the default-card request, the picker result
 * and submit all share; loadRecvBank redraws the card area from it. Submit is a chain of steps:
 * input checks, the PasswordUtil dialog, validPsword, then handleCash. onFinish then shows the
 * success dialog and returns RESULT_OK to the caller.
 */
package com.cydefen.oupinhui.view.account.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.listener.OnRequestListener;
import com.cydefen.oupinhui.pojo.BankCardItem;
import com.cydefen.oupinhui.presenter.BankCardPresenter;
import com.cydefen.oupinhui.presenter.PersonPresenter;
import com.cydefen.oupinhui.util.ImageUtil;
import com.cydefen.oupinhui.util.PasswordUtil;
import com.cydefen.oupinhui.util.PopupUtil;
import com.cydefen.oupinhui.view.base.BaseTitleActivity;
import com.cydefen.oupinhui.view.person.activity.MineBankCardActivity;

public class WithdrawActivity extends BaseTitleActivity {
    private BankCardPresenter bankCardPresenter;
    private PersonPresenter personPresenter;
    private PasswordUtil passwordUtil;

    private EditText withdrawMoney;
    private TextView restMoney;

    private ImageView bankLogo;
    private TextView bankName;
    private TextView bankCode;
    private View noBankCard;

    /**
     * Card that will receive the money; null means no card, which shows the placeholder and stops
     * submit at its first check.
     */
    private BankCardItem recvBank;
    @Override
    protected void initView() {
        super.initView();
        withdrawMoney = findViewById(R.id.withdrawMoney);
        restMoney = findViewById(R.id.restMoney);
        bankLogo = findViewById(R.id.bankLogo);
        bankName = findViewById(R.id.bankName);
        bankCode = findViewById(R.id.bankCode);
        noBankCard = findViewById(R.id.noBankCard);
    }

    @Override
    protected void initData() {
        super.initData();
        bankCardPresenter.getDefaultBank(new OnRequestListener<BankCardItem>() {
            @Override
            public void onRequestSuccess(BankCardItem object) {
                // A null default card is stored as it is and makes loadRecvBank show the no-card
                // placeholder.
                recvBank = object;
                loadRecvBank();
            }
        });
        personPresenter.getMoneyInfo(new OnRequestListener<Double>() {
            @Override
            public void onRequestSuccess(Double object) {
                // A null balance is shown as 0; otherwise the text is the prefix followed by the
                // Double's string form, for example 250.0.
                restMoney.setText("账户余额："+(object == null? 0:object));

            }
        });
    }

    /**
     * Switches between the card details and the no-card placeholder so that exactly one of them is
     * visible.
     */
    private void loadRecvBank() {
        if(recvBank == null){
            bankCode.setVisibility(View.GONE);
            bankName.setVisibility(View.GONE);
            bankLogo.setVisibility(View.GONE);
            noBankCard.setVisibility(View.VISIBLE);
        }else {
            bankCode.setVisibility(View.VISIBLE);
            bankName.setVisibility(View.VISIBLE);
            bankLogo.setVisibility(View.VISIBLE);
            noBankCard.setVisibility(View.GONE);
            ImageUtil.loadImg(this,bankLogo,recvBank.getLogo());
            bankCode.setText(recvBank.getBankcode());
            bankName.setText(recvBank.getBankname());
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    /**
     * isChoose asks the card list for a selection; request code 8 is the one onActivityResult
     * looks for.
     */
    public void toSelectBankCard(View view) {
        Intent intent = new Intent(this, MineBankCardActivity.class);
        intent.putExtra("isChoose",true);
        startActivityForResult(intent,8);
    }

    @Override
    protected void loadView() {
        super.loadView();
        setTitle("提现");
        passwordUtil = new PasswordUtil(this);
        bankCardPresenter = new BankCardPresenter(this);
        personPresenter = new PersonPresenter(this);

    }

    /**
     * Checks that a card is chosen, then that the amount text is not empty, and shows a toast for
     * the first check that fails; only when both pass does the password dialog open.
     */
    public void toSubmit(View view) {
        if(recvBank == null){
            showToast("请先选择提现银行卡");
        }else if(TextUtils.isEmpty(withdrawMoney.getText().toString())){
            showToast("请输入提现金额");
        }else {
            passwordUtil.showInputDialog(new PasswordUtil.OnPayPasswordInputedListener() {
                @Override
                public void onPayPasswordInputed(String payPwd) {
                    personPresenter.validPsword(payPwd, new OnRequestListener() {
                        @Override
                        public void onRequestSuccess(Object object) {
                            // recvBank and the amount are read here, after the password check
                            // succeeds, rather than when the button was pressed.
                            personPresenter.handleCash(recvBank.getId(),withdrawMoney.getText().toString());
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onFinish(Object object) {
        // The caller sees RESULT_OK only after the user confirms the dialog.
        super.onFinish(object);
        PopupUtil.showMsgDialog(this, "提现成功，请耐心等待平台审核", new PopupUtil.OnComfirmClickListener() {
            @Override
            public void onComfirmClick() {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both RESULT_OK and request code 8 match. data must be non-null; if the
        // bankItem extra is absent, recvBank becomes null and the no-card view is shown.
        if(resultCode == RESULT_OK && requestCode == 8){
            recvBank = (BankCardItem) data.getSerializableExtra("bankItem");
            loadRecvBank();
        }
    }
}
