/*
 * Lists the user's bank cards. The boolean "isChoose" extra from the caller is passed to
 * MineBankAdapter, and the list is fetched through BankCardPresenter in initData. The adapter and
 * presenter are both created in loadView, so they have to exist before initData runs. Returning
 * from the add-card screen calls initData again from onRestart, which reloads the whole list.
 */
package com.cydefen.oupinhui.view.person.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.listener.OnRequestListener;
import com.cydefen.oupinhui.pojo.BankCardBean;
import com.cydefen.oupinhui.presenter.BankCardPresenter;
import com.cydefen.oupinhui.view.base.BaseTitleActivity;
import com.cydefen.oupinhui.view.person.adapter.MineBankAdapter;

public class MineBankCardActivity extends BaseTitleActivity {

    private MineBankAdapter adapter;
    private ListView listView;
    private BankCardPresenter presenter;
    @Override
    protected void initView() {
        super.initView();
        listView = (ListView) findViewById(R.id.listView);

    }

    @Override
    protected void loadView() {
        super.loadView();
        setTitle("我的银行卡");
        adapter = new MineBankAdapter(this);
        // The extra defaults to false when the caller does not set it.
        adapter.setChoose(getIntent().getBooleanExtra("isChoose",false));
        listView.setAdapter(adapter);
        presenter = new BankCardPresenter(this);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter.getBankList(new OnRequestListener<BankCardBean>() {
            @Override
            public void onRequestSuccess(BankCardBean object) {
                // setData receives the card list from the response, one call per fetch.
                adapter.setData(object.getList());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_bankcard;
    }

    public void toAddBankCard(View view) {
        // Started without a result; onRestart reloads the list on return.
        startActivity(new Intent(this,AddBankCardActivity.class));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also fires when the user comes back from any other activity, so every return
        // triggers a fresh server request.
        initData();
    }
}
