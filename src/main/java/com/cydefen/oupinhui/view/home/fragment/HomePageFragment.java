/*
 * Builds the home page: a search bar, a looping banner, a four-column guide grid and a two-column
 * hot-sale product grid inside one NestedScrollView. initView looks up the views, loadView creates
 * the presenters and adapters and wires the clicks, and initData asks HomePresenter for a
 * HomeInfoBean whose parts fill both grids and the banner. Taps open product lists, product
 * details, search, QR scanning or a customer-service chat whose id comes from ProductPresenter.
 * loadView and initData read fields set by the earlier methods, so they need initView, loadView
 * and initData to run in that order.
 */
package com.cydefen.oupinhui.view.home.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.base.BannerPagerAdapter;
import com.cydefen.oupinhui.listener.OnRequestListener;
import com.cydefen.oupinhui.pojo.HomeInfoBean;
import com.cydefen.oupinhui.presenter.HomePresenter;
import com.cydefen.oupinhui.presenter.ProductPresenter;
import com.cydefen.oupinhui.util.BannerUtil;
import com.cydefen.oupinhui.view.base.BaseFragment;
import com.cydefen.oupinhui.view.home.adapter.HomeGuideAdapter;
import com.cydefen.oupinhui.view.home.adapter.HomeProdAdapter;
import com.cydefen.oupinhui.view.index.activity.ScaneQrCodeActivity;
import com.cydefen.oupinhui.view.index.activity.SearchActivity;
import com.cydefen.oupinhui.view.product.activity.ProductActivity;
import com.cydefen.oupinhui.view.product.activity.ProductDetailActivity;
import com.cydefen.oupinhui.wedget.GridDecorator;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class HomePageFragment extends BaseFragment {

    private TextView searchContent;
    private NestedScrollView scrollView;
    private ViewPager banner;
    private LinearLayout pagerIndicator;
    private RecyclerView homeGuide, hotSaleList;
    private HomePresenter presenter;
    /**
     * Stays null until the first home response and is recreated on each later response.
     */
    private BannerUtil bannerUtil;
    private HomeProdAdapter adapter;
    private HomeGuideAdapter homeGuideAdapter;
    private View scrollToTop, searchView, searchBg;
    private ProductPresenter productPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initView(View parentView) {
        super.initView(parentView);
        searchView = parentView.findViewById(R.id.searchView);
        searchBg = parentView.findViewById(R.id.searchBg);
        scrollView = (NestedScrollView) parentView.findViewById(R.id.scrollView);
        banner = (ViewPager) parentView.findViewById(R.id.banner);
        pagerIndicator = (LinearLayout) parentView.findViewById(R.id.pagerIndicator);
        homeGuide = (RecyclerView) parentView.findViewById(R.id.homeGuide);
        hotSaleList = (RecyclerView) parentView.findViewById(R.id.hotSaleList);
        scrollToTop = parentView.findViewById(R.id.scrollToTop);
        searchContent = (TextView)parentView.findViewById(R.id.searchContent);
    }

    @Override
    protected void loadView(View parentView) {
        super.loadView(parentView);
        homeGuideAdapter = new HomeGuideAdapter(getActivity());
        presenter = new HomePresenter(this);
        productPresenter = new ProductPresenter(this);
        adapter = new HomeProdAdapter(getActivity());
        hotSaleList.setAdapter(adapter);
        homeGuide.setAdapter(homeGuideAdapter);
        initRecycler();
        homeGuideAdapter.setOnItemClickListener(new HomeGuideAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HomeInfoBean.BHomeProductsBean bean) {
                // A guide tap opens the product list for the guide's id, with its name passed
                // along.
                startActivity(ProductActivity.getStartIntent(getActivity(), bean.getId(), bean.getName()));
            }
        });

        adapter.setOnItemClickListener(new HomeProdAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HomeInfoBean.BProductsBean bean) {
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                // Product details receive the product id under the "id" extra, the same key the
                // banner click uses.
                intent.putExtra("id", bean.getId());
                startActivity(intent);
            }
        });

        scrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollToTop();
            }
        });

        parentView.findViewById(R.id.toScaneCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ScaneQrCodeActivity.class));
            }
        });

        parentView.findViewById(R.id.showMsg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callCustomService();
            }
        });
    }

    private void scrollToTop() {
        // Scrolls the outer NestedScrollView, which carries both grids since their own nested
        // scrolling is turned off.
        scrollView.scrollTo(0, 0);
    }

    private void callCustomService(){
        productPresenter.customService( new OnRequestListener<String>() {
            @Override
            public void onRequestSuccess(String object) {
                // The success value becomes the uin parameter of a chat URI that some installed
                // app has to handle.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin="+object;
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    showToast("没有可以打开客服会话的应用");
                }
            }
        });
    }

    private void initRecycler() {
        // Products sit two per row and guide entries four per row; auto-measure lets each grid
        // take the full height of its rows inside the scroll view.
        GridLayoutManager prodLayoutManager = new GridLayoutManager(getActivity(), 2);
        prodLayoutManager.setSmoothScrollbarEnabled(true);
        prodLayoutManager.setAutoMeasureEnabled(true);

        GridLayoutManager guideLayoutManager = new GridLayoutManager(getActivity(), 4);
        guideLayoutManager.setSmoothScrollbarEnabled(true);
        guideLayoutManager.setAutoMeasureEnabled(true);

        hotSaleList.setHasFixedSize(true);
        // Nested scrolling is disabled so flings go to the NestedScrollView and the whole page
        // scrolls as one.
        hotSaleList.setNestedScrollingEnabled(false);

        homeGuide.setHasFixedSize(true);
        homeGuide.setNestedScrollingEnabled(false);

        hotSaleList.setLayoutManager(prodLayoutManager);
        // Item spacing is given in dp and converted to pixels: 5dp between products and 10dp
        // between guide entries.
        hotSaleList.addItemDecoration(new GridDecorator(DensityUtil.dip2px(5)));
        homeGuide.setLayoutManager(guideLayoutManager);
        homeGuide.addItemDecoration(new GridDecorator(DensityUtil.dip2px(10)));
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
    }

    @Override
    protected void initData(View parentView) {
        super.initData(parentView);
        presenter.home(new OnRequestListener<HomeInfoBean>() {
            @Override
            public void onRequestSuccess(final HomeInfoBean object) {
                // Both grids have their data replaced first; each adapter keeps the list it is
                // given.
                adapter.setDatas(object.getBProducts());
                homeGuideAdapter.setDatas(object.getBHomeProducts());
                // A later response replaces bannerUtil, so stopLoop is called on the old instance
                // first rather than leaving it running against the same ViewPager.
                if (bannerUtil != null) {
                    bannerUtil.stopLoop();
                }
                List<String> bannerList = new ArrayList<>();
                // Only image URLs go to the pager, in the same order as getHomeSysPcBannar, so a
                // pager position indexes straight back into that list.
                for (int i = 0; i < object.getHomeSysPcBannar().size(); i++) {
                    bannerList.add(object.getHomeSysPcBannar().get(i).getImgurl());
                }
                bannerUtil = new BannerUtil(getActivity(), new BannerPagerAdapter(getActivity(), banner, bannerList), banner, pagerIndicator);
                bannerUtil.initBanner();
                bannerUtil.setOnPagerClickListener(new BannerUtil.OnPagerClickListener() {
                    @Override
                    public void onPagerClick(int position) {
                        try {
                            Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                            // The banner entry's url field is parsed as a product id; a
                            // non-numeric value or a bad position throws, the trace is printed,
                            // and no screen opens.
                            intent.putExtra("id", Integer.parseInt(object.getHomeSysPcBannar().get(position).getUrl()));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

}
