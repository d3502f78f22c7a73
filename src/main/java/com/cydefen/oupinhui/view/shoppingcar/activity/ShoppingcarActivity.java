/*
 * loadView builds an anonymous adapter over the shared product cell and attaches it to a list with
 * pulling turned off. initData fills that adapter from ProductPresenter.queryShoppingCar. The
 * adapter must exist before the reply arrives, because the reply goes straight into setData. The
 * list stays empty until then, and it is loaded once for each initData call.
 */
package com.cydefen.oupinhui.view.shoppingcar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.listener.OnRequestListener;
import com.cydefen.oupinhui.pojo.ShopCarItem;
import com.cydefen.oupinhui.presenter.ProductPresenter;
import com.cydefen.oupinhui.util.ImageUtil;
import com.cydefen.oupinhui.view.base.BaseTitleActivity;
import com.cydefen.oupinhui.view.base.InitializedBaseAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * The user's cart as the server keeps it.
 */
public class ShoppingcarActivity extends BaseTitleActivity {
    private InitializedBaseAdapter<ShopCarItem> adapter;

    @Override
    protected void loadView() {
        super.loadView();
        setTitle("购物车");
        adapter = new InitializedBaseAdapter<ShopCarItem>(this) {
            @Override
            protected View getView(int i, View view, ShopCarItem item) {
                if (view == null) {
                    // This is the same cell layout as the product grids, but here the sold-count
                    // line shows the spec name and quantity, for example "red x2".
                    view = inflater.inflate(R.layout.adapter_classify_prod, null);
                }
                ImageUtil.loadImg(context, (ImageView) view.findViewById(R.id.prodPic), item.getPurl(), R.drawable.default_bg);
                ((TextView) view.findViewById(R.id.prodName)).setText(item.getProductname());
                ((TextView) view.findViewById(R.id.prodPrice)).setText("￥" + item.getPrice());
                ((TextView) view.findViewById(R.id.saleNum)).setText(item.getSname() + " x" + item.getQty());
                return view;
            }
        };
        PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.listView);
        // DISABLED turns off both pull gestures and no refresh listener is set, so the cart cannot
        // be reloaded by pulling.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        new ProductPresenter(this).queryShoppingCar(new OnRequestListener<List<ShopCarItem>>() {
            @Override
            public void onRequestSuccess(List<ShopCarItem> object) {
                // Each reply goes to setData whole, since the cart has no paging.
                adapter.setData(object);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_refresh_listview;
    }
}
