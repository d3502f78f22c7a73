/*
 * A two-column pull-to-refresh grid, filled page by page from ProductPresenter.bhomeProduct. The
 * page counter is shared by the refresh listener and the request callback. A pull down resets it
 * to 1 and reloads. A pull up requests the current value. Each successful reply advances it. A tap
 * on a cell opens ProductDetailActivity for that product.
 */
package com.cydefen.oupinhui.view.product.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.listener.OnRequestListener;
import com.cydefen.oupinhui.pojo.Product;
import com.cydefen.oupinhui.presenter.ProductPresenter;
import com.cydefen.oupinhui.view.base.BaseTitleActivity;
import com.cydefen.oupinhui.view.product.adapter.ProdAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.List;

/**
 * The products of one category ("id"), paged; the title is the category's "name".
 */
public class ProductActivity extends BaseTitleActivity {
    private PullToRefreshGridView gridView;
    private ProdAdapter adapter;
    private ProductPresenter presenter;
    /**
     * The next page to request. It starts at 1 and changes only when a reply arrives or a pull
     * down resets it.
     */
    private int page = 1;

    /**
     * Puts in both extras this activity reads: "id" for the category request and "name" for the
     * title.
     */
    public static Intent getStartIntent(Context context, int id, String name) {
        return new Intent(context, ProductActivity.class).putExtra("id", id).putExtra("name", name);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_refresh_gridview;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getIntent().getStringExtra("name"));
        gridView = (PullToRefreshGridView) findViewById(R.id.gridView);
        presenter = new ProductPresenter(this);
        adapter = new ProdAdapter(this);
        gridView.getRefreshableView().setNumColumns(2);
        gridView.setAdapter(adapter);
        // BOTH turns on the pull-down and pull-up gestures, which lead to the two callbacks below.
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Resetting before the request makes the reply take the page-1 branch, which calls
                // setData rather than addData.
                page = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                initData();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                // Only the product id is passed on; the category extras are not.
                intent.putExtra("id", adapter.getItem(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // typeId 0: no sub-type filter.
        presenter.bhomeProduct(getIntent().getIntExtra("id", 0), page, 0, new OnRequestListener<List<Product>>() {
            @Override
            public void onRequestSuccess(List<Product> object) {
                // Example: the first load asks for page 1, calls setData and sets page to 2. A
                // pull up then fetches page 2 through addData and sets page to 3. A pull down sets
                // page back to 1.
                if (page == 1) {
                    adapter.setData(object);
                } else {
                    adapter.addData(object);
                }
                page++;
                // Stops the indicator that either pull gesture started.
                gridView.onRefreshComplete();
            }
        });
    }
}
