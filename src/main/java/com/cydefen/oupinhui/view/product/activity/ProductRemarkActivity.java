/*
 * Shows a product's reviews in a list that can be pulled from both ends, loaded one page at a time
 * from the presenter by the "pcode" extra. Pulling down resets to page 1 and replaces the list,
 * and pulling up moves to the next page and appends to it. The shared page counter is rolled back
 * when a later page fails, so the next pull-up asks for the same page again.
 */
package com.cydefen.oupinhui.view.product.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.listener.OnRequestListener;
import com.cydefen.oupinhui.pojo.EvluateBean;
import com.cydefen.oupinhui.presenter.ProductPresenter;
import com.cydefen.oupinhui.view.base.BaseTitleActivity;
import com.cydefen.oupinhui.view.product.adapter.ProdRemarkAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ProductRemarkActivity extends BaseTitleActivity {
    private PullToRefreshListView listView;
    private ProductPresenter presenter;
    private ProdRemarkAdapter adapter;

    private String pcode;
    /**
     * One-based page number of the most recently requested page of reviews.
     */
    private int page = 1;

    @Override
    protected void initView() {
        super.initView();
        listView = (PullToRefreshListView) findViewById(R.id.listView);
    }

    @Override
    protected void loadView() {
        super.loadView();
        setTitle("评论");
        presenter = new ProductPresenter(this);
        pcode = getIntent().getStringExtra("pcode");
        adapter = new ProdRemarkAdapter(this);
        listView.setAdapter(adapter);
        // BOTH turns on pull-down refresh and pull-up loading more.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page=1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                initData();
            }
        });
    }

    /**
     * Builds the intent that opens this screen for one product code.
     */
    public static Intent getStartIntent(Context context, String pcode) {
        Intent intent = new Intent(context, ProductRemarkActivity.class);
        intent.putExtra("pcode", pcode);
        return intent;
    }

    @Override
    protected void initData() {
        super.initData();
        presenter.queryEvaluate(page, pcode, new OnRequestListener<EvluateBean>() {
            @Override
            public void onRequestSuccess(EvluateBean object) {
                // Page 1 replaces the adapter data, and any later page is appended.
                if (page == 1) {
                    adapter.setData(object.getList());
                } else {
                    adapter.addData(object.getList());
                }
                // Ends the refresh animation on success and on failure alike, so the list never
                // stays stuck in its loading state.
                listView.onRefreshComplete();
            }

            @Override
            public void onRequestFailed(String errorReason) {
                super.onRequestFailed(errorReason);
                // Rolls back the page that failed, for example from 3 to 2, so the next pull-up
                // asks for page 3 again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                listView.onRefreshComplete();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_refresh_listview;
    }
}
