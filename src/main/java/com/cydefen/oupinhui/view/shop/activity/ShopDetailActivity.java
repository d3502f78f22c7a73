/*
 * Sets the title, then fetches one shop through IndexPresenter using the "bid" extra (0 when
 * missing). The reply's name, address and phone go into the layout's text views; address and phone
 * each get a label in front.
 */
package com.cydefen.oupinhui.view.shop.activity;

import android.widget.TextView;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.listener.OnRequestListener;
import com.cydefen.oupinhui.pojo.ShopDetail;
import com.cydefen.oupinhui.presenter.IndexPresenter;
import com.cydefen.oupinhui.view.base.BaseTitleActivity;

public class ShopDetailActivity extends BaseTitleActivity {

    @Override
    protected void initData() {
        super.initData();
        setTitle("店铺详情");
        new IndexPresenter(this).bussinessDetail(getIntent().getIntExtra("bid", 0), new OnRequestListener<ShopDetail>() {
            @Override
            public void onRequestSuccess(ShopDetail object) {
                ((TextView) findViewById(R.id.shopName)).setText(object.getName());
                ((TextView) findViewById(R.id.shopAddress)).setText("地址：" + object.getAddress());
                ((TextView) findViewById(R.id.shopPhone)).setText("电话：" + object.getPhone());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_detail;
    }
}
