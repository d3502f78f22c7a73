/*
 * Account balance screen: it shows the remaining balance from PersonPresenter and a three-tab
 * ViewPager of CashDetailFragment lists driven by a ViewPagerIndicator. The hooks must run in the
 * order initView, loadView, initData, because loadView uses the views found in initView and
 * creates the presenter that initData calls. Coming back from any child screen with RESULT_OK
 * fetches the balance again.
 */
package com.cydefen.oupinhui.view.account.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.listener.OnRequestListener;
import com.cydefen.oupinhui.presenter.PersonPresenter;
import com.cydefen.oupinhui.view.account.fragment.CashDetailFragment;
import com.cydefen.oupinhui.view.base.BaseFragmentActivity;
import com.cydefen.oupinhui.wedget.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class AccountManagerActivity extends BaseFragmentActivity {
    private ViewPager viewPager;
    private ViewPagerIndicator viewPagerIndicator;
    private TextView restMoney;

    private PersonPresenter presenter;
    @Override
    protected void initView() {
        super.initView();
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPagerIndicator = (ViewPagerIndicator) findViewById(R.id.viewPagerIndicator);
        restMoney = findViewById(R.id.restMoney);

    }

    @Override
    protected void loadView() {
        super.loadView();
        presenter = new PersonPresenter(this);
        viewPagerIndicator.setVisibleTabCount(3);
        initFragments();
    }

    /**
     * Builds one fragment per title and passes the isouts value at the same index (-1, 1, 0), so
     * titles and fragments line up by position.
     */
    private void initFragments() {
        final List<Fragment> fragments = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        String[] titles = new String[]{"全部","收入","支出"};
        int[] isouts = new int[]{-1,1,0};
        for(int i=0;i<titles.length;i++){
            fragments.add(CashDetailFragment.newInstance(isouts[i]));
            titleList.add(titles[i]);
        }
        viewPagerIndicator.setTabItemTitles(titleList);
        // A limit of 2 keeps all three pages alive, because from any page the other two are within
        // two positions.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Connects the indicator to the pager once the titles and adapter are set, starting on tab
        // 0.
        viewPagerIndicator.setViewPager(viewPager,0);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter.getMoneyInfo(new OnRequestListener<Double>() {
            @Override
            public void onRequestSuccess(Double object) {
                // Shows the Double's string form: 12.5 becomes "12.5", 100 becomes "100.0", and a
                // null result shows "null".
                restMoney.setText(object+"");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_manage;
    }

    public void onFinish(View view) {
        finish();
    }

    public void toWithdraw(View view) {
        startActivityForResult(new Intent(this,WithdrawActivity.class),1);
    }

    /**
     * The request code is not checked, so any child that returns RESULT_OK re-runs initData and
     * refreshes the balance.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            initData();
        }
    }
}
