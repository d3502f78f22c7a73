/*
 * Shows one product, picked by the integer "id" extra, and lets the user add it to the cart, buy
 * it, collect it, contact customer service or open its shop. loadView creates the presenter and
 * wires listeners; initData then asks that presenter for the product and fills the title, price,
 * address, latest review, image banner and an embedded detail page from the result. The loaded
 * productDetail is shared state, and the spec popup, review list and shop buttons show a wait
 * toast until it is set. The cart and buy-now buttons open the same bottom spec popup, and
 * selectType records which one was pressed so the popup's confirm button knows whether to add to
 * the cart or open order balance.
 */
package com.cydefen.oupinhui.view.product.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.base.BannerPagerAdapter;
import com.cydefen.oupinhui.listener.OnRequestListener;
import com.cydefen.oupinhui.pojo.ProductDetail;
import com.cydefen.oupinhui.pojo.SpecBean;
import com.cydefen.oupinhui.pojo.SpecDetail;
import com.cydefen.oupinhui.presenter.ProductPresenter;
import com.cydefen.oupinhui.util.BannerUtil;
import com.cydefen.oupinhui.util.FastJsonTools;
import com.cydefen.oupinhui.util.ImageUtil;
import com.cydefen.oupinhui.util.PopupUtil;
import com.cydefen.oupinhui.util.UserUtil;
import com.cydefen.oupinhui.view.base.BaseTitleActivity;
import com.cydefen.oupinhui.view.order.activity.OrderBalanceActivity;
import com.cydefen.oupinhui.view.person.activity.LoginActivity;
import com.cydefen.oupinhui.view.product.adapter.SpecAdapter;
import com.cydefen.oupinhui.view.shop.activity.ShopDetailActivity;
import com.cydefen.oupinhui.view.shoppingcar.activity.ShoppingcarActivity;
import com.cydefen.oupinhui.wedget.AddAndReductView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ProductDetailActivity extends BaseTitleActivity {
    /**
     * Values stored in selectType by showSpec, telling setOrderOrShoppingCard which action the
     * spec popup should finish with.
     */
    private final int ADDTO_SHOPCAR = 1;
    private final int BUY_NOW = 2;
    private PopupWindow popupWindow;
    private TextView prodName;
    private TextView prodPrice;
    private TextView prodNumber;
    private TextView deliveryMoney;
    private TextView addressDetail;
    private ProductPresenter presenter;
    private ProductDetail productDetail;
    private ImageView userHead;
    private TextView userName;
    private TextView remarkTime;
    private TextView remarkContent;
    private ViewPager viewPager;
    private LinearLayout viewPagerIndicator;
    private WebView webView;
    private BannerUtil bannerUtil;
    private String firstUrl;
    private View noRemark;
    private SpecAdapter specAdapter;
    private EditText letter;
    private TextView specWeight;
    private TextView repertory;
    private AddAndReductView buyCount;
    private TextView specTypeAndCode;
    private View prodSpec;
    private View rlRemark;
    private View showAllRemark;
    private View toTry;
    private TextView factory;
    private TextView remarkNum;
    private View buyNow;
    private View addToShoppingCar;
    private String pcode;
    private int selectType;
    private TextView collect;
    private boolean iscollect;
    private TextView customService;
    private String busphone;

    @Override
    protected void initView() {
        super.initView();
        toTry = findViewById(R.id.toTry);
        noRemark = findViewById(R.id.noRemark);
        remarkContent = (TextView) findViewById(R.id.remarkContent);
        remarkTime = (TextView) findViewById(R.id.remarkTime);
        userName = (TextView) findViewById(R.id.userName);
        userHead = (ImageView) findViewById(R.id.userHead);
        deliveryMoney = (TextView) findViewById(R.id.deliveryMoney);
        prodPrice = (TextView) findViewById(R.id.prodPrice);
        factory = (TextView) findViewById(R.id.factory);
        prodNumber = (TextView) findViewById(R.id.prodNumber);
        prodName = (TextView) findViewById(R.id.prodName);
        viewPagerIndicator = (LinearLayout) findViewById(R.id.viewPagerIndicator);
        webView = (WebView) findViewById(R.id.webView);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        addressDetail = (TextView) findViewById(R.id.addressDetail);
        letter = (EditText) findViewById(R.id.letter);
        specWeight = (TextView) findViewById(R.id.specWeight);
        specTypeAndCode = (TextView) findViewById(R.id.specTypeAndCode);
        prodSpec = findViewById(R.id.prodSpec);
        remarkTime = (TextView) findViewById(R.id.remarkTime);
        userName = (TextView) findViewById(R.id.userName);
        userHead = (ImageView) findViewById(R.id.userHead);
        rlRemark = findViewById(R.id.rlRemark);
        showAllRemark = findViewById(R.id.showAllRemark);
        remarkNum = (TextView) findViewById(R.id.remarkNum);

        buyNow = findViewById(R.id.buyNow);
        remarkContent = (TextView) findViewById(R.id.remarkContent);
        customService = (TextView) findViewById(R.id.customService);
        shoppingCar = (TextView) findViewById(R.id.shoppingCar);
        collect = (TextView) findViewById(R.id.collect);
        addToShoppingCar = findViewById(R.id.addToShoppingCar);
    }

    @Override
    protected void loadView() {
        super.loadView();
        setTitle(getIntent().getStringExtra("title"));
        presenter = new ProductPresenter(this);
        // Needs the loaded productDetail because the review list is opened with its product code.
        showAllRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productDetail == null) {
                    showToast("数据加载中，请稍候");
                } else
                    startActivity(ProductRemarkActivity.getStartIntent(getActivity(), productDetail.getPcode()));
            }
        });
        initWebView();
        toTry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final RxPermissions rxPermissions = new RxPermissions(getActivity());
                // RxPermissions emits a single true only when all three permissions are granted,
                // so one refusal shows the permission toast.
                rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    Intent intent = new Intent(getActivity(), TryProdActivity.class);
                                    // Forwards this product's id as "pid", with 0 when the extra
                                    // is missing, so the try-on screen can pass it on.
                                    intent.putExtra("pid", getIntent().getIntExtra("id", 0));
                                    startActivity(intent);
                                } else
                                    showToast("请开启摄像头权限");

                            }

                        });
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        toTry.setVisibility(View.GONE);
        // Uses the presenter created in loadView, so loadView must have run before this method.
        presenter.showProductDetail(getIntent().getIntExtra("id", 0), new OnRequestListener<ProductDetail>() {
            @Override
            public void onRequestSuccess(ProductDetail object) {
                ProductDetailActivity.this.productDetail = object;
                busphone = object.getBusphone();
                // Keeps the collect flag locally so addToCollect can flip it without reloading the
                // product.
                iscollect=object.isCollect();
                setTitle(object.getProductname());
                prodName.setText(object.getProductname());
                prodPrice.setText(object.getPrice() + "");
                addressDetail.setText(object.getBaddress());

                // 评论
                ProductDetail.EvaluateBean evaluate = object.getEvaluate();
                // A review counts as present only when the evaluate object and its cname are both
                // non-null; otherwise the no-review placeholder is shown.
                if (evaluate != null && evaluate.getCname() != null) {
                    noRemark.setVisibility(View.GONE);
                    ImageUtil.loadImg(getActivity(), userHead, evaluate.getHeadurl());
                    userName.setText(evaluate.getNickname());
                    // Formats the review time as year-month-day hour:minute, for example
                    // 2024-03-05 14:07.
                    remarkTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(evaluate.getCreatetime()));
                    remarkContent.setText(evaluate.getContents());
                } else {
                    noRemark.setVisibility(View.VISIBLE);
                }
                // 轮播
                List<ProductDetail.ProductFilesBean> banners = object
                        .getProductFiles();
                // Stops the previous banner's loop before a new BannerUtil takes over the same
                // ViewPager when the product is loaded again.
                if (bannerUtil != null) {
                    bannerUtil.stopLoop();
                }
                List<String> bannerList = new ArrayList<>();
                for (int i = 0; i < banners.size(); i++) {
                    ProductDetail.ProductFilesBean bean = banners.get(i);
                    // Each image URL is servicename, path and filename joined with no separator,
                    // so the server values must carry their own slashes.
                    bannerList.add(bean.getServicename() + bean.getPath() + bean.getFilename());
                }
                bannerUtil = new BannerUtil(getActivity(),
                        new BannerPagerAdapter(getActivity(), viewPager, bannerList), viewPager);
                bannerUtil.initBanner();
                if (bannerList.size() > 0) {
                    // The first banner image becomes the spec popup's thumbnail, and an empty
                    // string is kept when the product has no images.
                    firstUrl = bannerList.get(0);
                } else {
                    firstUrl = "";
                }
                // The cid parameter is appended only for a logged-in user, meaning a user id other
                // than 0.
                webView.loadUrl("http://app.shop.example/views/share/goods_detail.html?pid=" + getIntent().getIntExtra("id", 0)+
                        (UserUtil.getUserId(getActivity()) != 0 ? "&cid=" + UserUtil.getUserId(getActivity()) : ""));
                // 基本信息
                prodNumber.setText(object.getDescval());
                // Draws the collect icon from the flag set above, after the rest of the page is
                // filled.
                loadIsCollect();
            }
        });
    }

    /**
     * Chooses the checked or normal collect icon from iscollect and puts it above the collect
     * text.
     */
    private void loadIsCollect() {
        Drawable drawable;
        if (this.iscollect)
            drawable=getResources().getDrawable(R.mipmap.collect_checked);
        else
            drawable=getResources().getDrawable(R.mipmap.collect_normal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
        collect.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Opens the spec popup for the cart or buy-now action. Each call makes a new SpecAdapter and
     * sets restQty back to -1, so choices from an earlier popup do not carry over.
     */
    private void showSpec(int type) {
        if (productDetail == null) {
            showToast("数据加载中，请稍候");
        } else {
            selectType = type;
            View view = PopupUtil.showFromBottom(this, R.layout.dialog_spec, findViewById(R.id.parentView), true);
            repertory = (TextView) view.findViewById(R.id.repertory);
            buyCount = (AddAndReductView) view.findViewById(R.id.buyCount);
            restQty = -1;
            // Saved so the popup's close button can dismiss the window that was just shown.
            popupWindow = PopupUtil.getCurrentPopup();
            initPopupEvent(view);
        }
    }

    /**
     * Opens a chat URI built from the number the presenter returns, and shows a toast instead of
     * crashing when no installed app can handle it.
     */
    private void callCustomService(String qqNumber) {
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            showToast("没有可以打开客服会话的应用");
        }
    }

    /**
     * Fills the spec popup with the product name, price and first image, and binds the spec list,
     * the close button and the confirm button. Picking a spec updates the stock label, the price
     * and restQty.
     */
    private void initPopupEvent(View view) {
        final TextView popProdName;
        final TextView popProdPrice;
        final ImageView popProdImg;
        popProdName = (TextView) view.findViewById(R.id.prodName);
        popProdPrice = (TextView) view.findViewById(R.id.prodPrice);
        popProdImg = (ImageView) view.findViewById(R.id.prodImg);

        specAdapter = new SpecAdapter(this, presenter, getIntent().getIntExtra("id", 0));
        specAdapter.setOnSpecChangeListener(new SpecAdapter.OnSpecChangeListener() {
            @Override
            public void onSpecChange(SpecDetail spec) {
                repertory.setText("库存：" + spec.getQty());
                // restQty holds the chosen spec's stock; -1 means no spec has been chosen yet.
                restQty = spec.getQty();
                popProdPrice.setText("￥" + spec.getPrice());
            }
        });
        // The product's spec field is parsed as a JSON list of SpecBean, which becomes the rows of
        // the popup.
        List<SpecBean> specDatas = FastJsonTools.getList(productDetail.getSpec(), SpecBean.class);

        specAdapter.setData(specDatas);
        ListView spec = (ListView) view.findViewById(R.id.spec);
        spec.setAdapter(specAdapter);
        // 关闭
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popProdPrice.setText("￥" + productDetail.getPrice());
        popProdName.setText(productDetail.getProductname());
        ImageUtil.loadImg(this, popProdImg, firstUrl, R.drawable.default_bg);
        // 提交
        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm sends guests to login first, then checks that a spec is chosen and that
                // stock covers the count; for example, stock 5 with a count of 6 shows the
                // out-of-stock toast.
                if (!UserUtil.isUserLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    if (restQty == -1) {
                        showToast("请选择商品规格");
                    } else if (buyCount.getCount() > restQty) {
                        showToast("商品库存不足");
                    } else {
                        setOrderOrShoppingCard();
                    }
                }
            }
        });
    }

    /**
     * Stock of the spec chosen in the open popup, or -1 before any choice; reset by showSpec and
     * set by onSpecChange.
     */
    private int restQty;
    private TextView shoppingCar;

    /**
     * Last checks before acting: the count must be at least 1, and every spec group in the
     * adapter's data must have a selection, so a specList shorter than the data list is refused.
     * It then dismisses the popup and either adds to the cart or opens order balance, passing the
     * product id, spec id, typed note, count and detail id.
     */
    private void setOrderOrShoppingCard() {
        if (buyCount.getCount() < 1) {
            showToast("购买数量不能为0");
        } else if (specAdapter.getSpecList().size() < specAdapter.getData().size()) {
            showToast("请先选择规格");
        } else {
            PopupUtil.dismissPop();
            // 加入购物车
            if (selectType == ADDTO_SHOPCAR) {
                presenter.addToShoppingCar(specAdapter.getSpecId(), getIntent().getIntExtra("id", 0), buyCount.getCount(), letter.getText().toString());
            } else {
                // 确认订单
                startActivity(OrderBalanceActivity.getStartIntent(getActivity(), getIntent().getIntExtra("id", 0), specAdapter.getSpecId(),
                        letter.getText().toString(), buyCount.getCount(), specAdapter.getDetailId()));
            }
        }
    }

    /**
     * Turns on JavaScript and fits the page to the screen width. Links clicked in the page open
     * inside this same WebView, because shouldOverrideUrlLoading loads them here and returns true.
     */
    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings webSetting = webView.getSettings();
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAllowFileAccess(false);
        webSetting.setLoadsImagesAutomatically(true);
    }
    ///////////////////////////////////////// 按钮事件

    public void addToShoppingCar(View v) {
        // Layout click handler that opens the spec popup in add-to-cart mode.
        showSpec(ADDTO_SHOPCAR);
    }

    public void buyNow(View view) {
        showSpec(BUY_NOW);
    }

    public void addToCollect(View view) {
        // Flips the local flag only after the request succeeds, so a failed request leaves the
        // icon as it was.
        presenter.addToCollect(getIntent().getIntExtra("id", 0), new OnRequestListener() {
            @Override
            public void onRequestSuccess(Object object) {
                iscollect=!iscollect;
                loadIsCollect();
            }
        });
    }

    public void toCustomService(View view) {
        presenter.customService(new OnRequestListener<String>() {
            @Override
            public void onRequestSuccess(String object) {
                callCustomService(object);
            }
        });
    }

    public void toShoppingCar(View view) {
        // The cart needs a logged-in user, so guests are sent to the login screen.
        if(!UserUtil.isUserLogin(this)){
            startActivity(new Intent(this, LoginActivity.class));
        }else{
            startActivity(new Intent(this, ShoppingcarActivity.class));
        }
    }

    /**
     * Opens the shop that sells this product, using the bid from the loaded product.
     */
    public void toBusinessDetail(View view) {
        if (productDetail == null) {
            showToast("数据加载中，请稍候");
        } else {
            Intent intent=new Intent(this, ShopDetailActivity.class);
            intent.putExtra("bid",productDetail.getBid());
            startActivity(intent);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail;
    }
}
