/*
 * Shows the user's browsing footprints in a two-column pull-to-refresh grid. In initData a query
 * is made through PersonPresenter, and each response either replaces or extends the adapter data
 * depending on the page counter. The presenter and adapter are created in initView, not loadView,
 * so they exist before any refresh or initData call uses them.
 */
package com.cydefen.oupinhui.view.person.activity;

import android.widget.GridView;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.listener.OnRequestListener;
import com.cydefen.oupinhui.pojo.FootStep;
import com.cydefen.oupinhui.presenter.PersonPresenter;
import com.cydefen.oupinhui.view.base.BaseTitleActivity;
import com.cydefen.oupinhui.view.person.adapter.MyFootStepAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.List;

public class MyFootStrpActivity extends BaseTitleActivity {

    private PullToRefreshGridView gridView;
    private MyFootStepAdapter adapter;
    private PersonPresenter mPresenter;
    /**
     * Starts at 1 so the first response replaces the grid contents. Each response increments it,
     * which only matters when a refresh does not reset it.
     */
    private int page=1;
    @Override
    protected void initView() {
        super.initView();
        gridView = (PullToRefreshGridView) findViewById(R.id.gridView);
        mPresenter = new PersonPresenter(this);
        adapter = new MyFootStepAdapter(this);
        setTitle("我的足迹");
        gridView.getRefreshableView().setNumColumns(2);
        gridView.setAdapter(adapter);
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Resetting to 1 makes the next response replace the grid, not append to it.
                page=1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // The query returns every footprint, so this response replaces the grid too.
                page=1;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.queryMyFootPrint(new OnRequestListener<List<FootStep>>() {
            @Override
            public void onRequestSuccess(List<FootStep> object) {
                // For example, after the first load page is 2, so a later response without a reset
                // would append. Both refresh handlers set page back to 1 first, so a refresh ends
                // up replacing the contents.
                if(page==1){
                    adapter.setData(object);
                }else{
                    adapter.addData(object);
                }
                page++;
                // Clears the pull indicator. It runs only on success, so nothing here clears the
                // indicator when a request fails.
                gridView.onRefreshComplete();
            }
        });
    }

    @Override
    protected void loadView() {
        super.loadView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_refresh_gridview;
    }
}
