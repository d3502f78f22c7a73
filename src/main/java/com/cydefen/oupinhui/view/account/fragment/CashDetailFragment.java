/*
 * Lists the user's cash records page by page. BaseFragment runs initView, loadView and initData on
 * creation, so the first page loads at once; pull-down resets page to 1 and reloads, and pull-up
 * increments it and loads the next page. Each response either replaces the rows (page 1) or is
 * appended to them, and both success and failure end the refresh spinner.
 */
package com.cydefen.oupinhui.view.account.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.listener.OnRequestListener;
import com.cydefen.oupinhui.pojo.CashDetail;
import com.cydefen.oupinhui.presenter.PersonPresenter;
import com.cydefen.oupinhui.view.base.BaseFragment;
import com.cydefen.oupinhui.view.base.InitializedBaseAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The user's cash details (isout: -1 all, 1 income, 0 expense), pulled down to reload and up for the next page.
 */
public class CashDetailFragment extends BaseFragment {
    private PullToRefreshListView listView;
    private InitializedBaseAdapter<CashDetail> adapter;
    private PersonPresenter presenter;
    /**
     * Shared by the refresh listeners and the response callback, which uses it to choose between
     * replacing and appending.
     */
    private int page = 1;

    /**
     * Stores isout in the arguments, and initData reads it back from there, so the fragment must
     * be built through this method; otherwise getArguments is null.
     */
    public static CashDetailFragment newInstance(int isout) {
        CashDetailFragment fragment = new CashDetailFragment();
        Bundle args = new Bundle();
        args.putInt("isout", isout);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cash_detail;
    }

    @Override
    protected void initView(View parentView) {
        super.initView(parentView);
        listView = (PullToRefreshListView) parentView.findViewById(R.id.listView);
    }

    @Override
    protected void loadView(View parentView) {
        super.loadView(parentView);
        presenter = new PersonPresenter(this);
        adapter = new InitializedBaseAdapter<CashDetail>(getActivity()) {
            @Override
            protected View getView(int i, View view, CashDetail item) {
                // Reuses the recycled row when one is given. Money gets "+" only for isout 1 and
                // "-" for any other value, so money 20 with isout 0 reads "-20"; createtime is
                // read as epoch milliseconds.
                if (view == null) {
                    view = inflater.inflate(R.layout.item_cash_detail, null);
                }
                ((TextView) view.findViewById(R.id.money)).setText((item.getIsout() == 1 ? "+" : "-") + item.getMoney());
                ((TextView) view.findViewById(R.id.remark)).setText(item.getRemark());
                ((TextView) view.findViewById(R.id.date)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(item.getCreatetime())));
                return view;
            }
        };
        listView.setAdapter(adapter);
        // BOTH enables pull-down and pull-up, and each calls one of the listener methods below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                initData(null);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                initData(null);
            }
        });
    }

    @Override
    protected void initData(View parentView) {
        super.initData(parentView);
        // The refresh listeners call this with a null view, which works because this override
        // never reads it.
        presenter.customerMoneyDetail(page, getArguments().getInt("isout"), new OnRequestListener<List<CashDetail>>() {
            @Override
            public void onRequestSuccess(List<CashDetail> object) {
                // Page 1 replaces the rows, so a pull-down drops the old list; any later page is
                // appended.
                if (page == 1) {
                    adapter.setData(object);
                } else {
                    adapter.addData(object);
                }
                // Ends the pull animation, and the failure path below does the same; without it
                // the list would stay in its refreshing state.
                listView.onRefreshComplete();
            }

            @Override
            public void onRequestFailed(String errorReason) {
                super.onRequestFailed(errorReason);
                listView.onRefreshComplete();
            }
        });
    }
}
