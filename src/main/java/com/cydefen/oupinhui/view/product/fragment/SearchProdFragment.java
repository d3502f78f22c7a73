/*
 * Each instance reads its sort type and search key from its arguments on every request, so it has
 * to be created through newInstance. initData asks ProductPresenter.showSearch for the current
 * page, passing the key, the type and a direction flag. The page counter is shared with the
 * refresh listener. A pull down resets it to 1, a pull up asks for the next page, and each reply
 * advances it. Tapping a result opens ProductDetailActivity with that product's id.
 */
package com.cydefen.oupinhui.view.product.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.listener.OnRequestListener;
import com.cydefen.oupinhui.pojo.ProdSearchResult;
import com.cydefen.oupinhui.presenter.ProductPresenter;
import com.cydefen.oupinhui.view.base.BaseFragment;
import com.cydefen.oupinhui.view.product.activity.ProductDetailActivity;
import com.cydefen.oupinhui.view.product.adapter.ProdAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

/**
 * One sort tab of the search results (type: 1 sales, 2 price, 3 number of remarks), paged.
 */
public class SearchProdFragment extends BaseFragment {
    private PullToRefreshGridView gridView;
    private ProdAdapter adapter;
    private ProductPresenter presenter;
    /**
     * The next page to fetch. Only the success callback advances it; only a pull down resets it.
     */
    private int page = 1;

    /**
     * type is sent to the server unchanged; key is the search text for every page.
     */
    public static SearchProdFragment newInstance(int type, String key) {
        SearchProdFragment fragment = new SearchProdFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("key", key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_prod;
    }

    @Override
    protected void initView(View parentView) {
        super.initView(parentView);
        gridView = (PullToRefreshGridView) parentView.findViewById(R.id.gridView);
        presenter = new ProductPresenter(this);
        // The adapter gets the host activity as its context, while the presenter is given the
        // fragment itself.
        adapter = new ProdAdapter(getActivity());
        gridView.setAdapter(adapter);
        // Both pull directions are turned on, and each leads to one of the callbacks below.
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                page = 1;
                // initData never uses its view argument, so the refresh callbacks pass null.
                initData(null);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                initData(null);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.putExtra("id", adapter.getItem(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData(View parentView) {
        int type = getArguments().getInt("type");
        // Prices run cheapest first; sales and remark counts run highest first.
        int isup = type == 2 ? 1 : 0;
        presenter.showSearch(page, getArguments().getString("key"), type, isup, new OnRequestListener<ProdSearchResult>() {
            @Override
            public void onRequestSuccess(ProdSearchResult object) {
                // Example: the reply for page 1 goes to setData and moves page to 2. The next pull
                // up sends page 2 to addData and moves page to 3.
                if (page == 1) {
                    adapter.setData(object.getList());
                } else {
                    adapter.addData(object.getList());
                }
                page++;
                // Stops the indicator of whichever pull started this request.
                gridView.onRefreshComplete();
            }
        });
    }
}
