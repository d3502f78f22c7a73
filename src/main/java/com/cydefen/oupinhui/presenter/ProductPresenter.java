/*
 * Sends product-related requests for search, details, specs, reviews, collections, cart and
 * checkout data. Most methods fill xUtils RequestParams and pass them, with a failure message and
 * a result class, to the inherited request or requestList, which report through an
 * OnRequestListener. Adding to the cart uses getBaseRequest with a success text and no listener.
 * Adding a collection and fetching specs run the GET themselves on a newly created cached thread
 * pool, parse the body with FastJsonTools.getResponse and pick the listener method by status. The
 * current user id from UserUtil is sent as "cid" on the calls that concern the user.
 */
package com.cydefen.oupinhui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.cydefen.oupinhui.listener.OnRequestListener;
import com.cydefen.oupinhui.pojo.ClassifyProduct;
import com.cydefen.oupinhui.pojo.CollectBean;
import com.cydefen.oupinhui.pojo.EvluateBean;
import com.cydefen.oupinhui.pojo.OrderBalanceBean;
import com.cydefen.oupinhui.pojo.ProdSearchResult;
import com.cydefen.oupinhui.pojo.Product;
import com.cydefen.oupinhui.pojo.ProductDetail;
import com.cydefen.oupinhui.pojo.Response;
import com.cydefen.oupinhui.pojo.ShopCarItem;
import com.cydefen.oupinhui.pojo.SpecDetail;
import com.cydefen.oupinhui.util.FastJsonTools;
import com.cydefen.oupinhui.util.UserUtil;
import com.cydefen.oupinhui.view.base.IView;

import java.util.List;
import java.util.concurrent.Executors;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ProductPresenter extends BasePresenter {

    public ProductPresenter(IView iView) {
        super(iView);
    }

    /**
     * 获取客服联系方式
     * @param listener
     */
    public void customService(final OnRequestListener<String> listener){
        // No parameters are added, and the contact info is parsed as a plain String.
        RequestParams params = new RequestParams("http://app.shop.example/customService");
        request(params,"获取客服联系方式失败，请检查您的网络连接",String.class,listener);
    }

    /**
     * 搜索
     * @param page
     * @param keywords
     * @param sorttype
     * @param isup
     * @param listener
     */
    public void showSearch(final int page, String keywords, int sorttype, int isup, final OnRequestListener<ProdSearchResult> listener){
        RequestParams params = new RequestParams("http://app.shop.example/showSearch");
        // All four values are sent as given, without checks, and the result is a single
        // ProdSearchResult rather than a list.
        params.addParameter("page",page);
        params.addParameter("keywords",keywords);
        params.addParameter("sorttype",sorttype);
        params.addParameter("isup",isup);
        request(params,"搜索商品失败，请检查您的网络连接" , ProdSearchResult.class, listener);

    }

    /**
     * 添加收藏商品
     * @param pid
     * @param listener
     */
    public void addToCollect(int pid,final OnRequestListener listener){
        final RequestParams params = new RequestParams("http://app.shop.example/customer/addcollectproduct");
        params.addParameter("cid",UserUtil.getUserId(activity));
        params.addParameter("pid",pid);
        // Each call builds a new cached thread pool and submits this single task to it, and the
        // task issues the GET.
        Executors.newCachedThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                x.http().get(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Dismissed first, so the indicator clears before the listener runs. This
                        // method itself never shows loading.
                        dismissLoading();
                        // The data is parsed as a plain Object, so the listener receives untyped
                        // data.
                        Response<Object> resp = FastJsonTools.getResponse(result,Object.class);
                        // The server's desc is toasted on both outcomes, before status decides
                        // which listener method runs.
                        iView.showToast(resp.getDesc());
                        if(resp.isStatus()){
                            listener.onRequestSuccess(resp.getData());
                        }else{
                            listener.onRequestFailed(resp.getDesc());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean isOnCallback) {
                        throwable.printStackTrace();
                        String msg = "收藏处理失败，请检查您的网络连接";
                        listener.onRequestFailed(msg);
                        iView.showToast(msg);
                        dismissLoading();
                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });
    }

    /**
     * 获取用户收藏商品
     */
    public void queryCollectProduct(int page,OnRequestListener<CollectBean> listener){
        RequestParams params = new RequestParams("http://app.shop.example/customer/BuyUser_Collection");
        params.addParameter("cid",UserUtil.getUserId(activity));
        params.addParameter("page",page);
        request(params,"查询收藏商品失败,请检查您的网络连接",CollectBean.class,listener);
    }

    /**
     * 查询商品 用户评论
     */
    public void queryEvaluate(int page, String pcode, OnRequestListener<EvluateBean> listener){
        RequestParams params = new RequestParams("http://app.shop.example/queryEvaluate");
        params.addParameter("page",page);
        // pcode is optional: if it is null or empty it is left out, so only page is sent.
        if(!TextUtils.isEmpty(pcode))
            params.addParameter("pcode",pcode);
        request(params,"查询评论失败，请检查您的网络连接",EvluateBean.class,listener);
    }

    /**
     * 白钻上的商品查询
     * @param sdetailid
     * @param wid
     * @param page
     * @param listener
     */
    public void selectWhiteDiamondsResult(String sdetailid, int wid, int page,final OnRequestListener<List<Product>> listener){
        RequestParams params = new RequestParams("http://app.shop.example/selectWhiteDiamondsResult");
        // sdetailid is sent as a string while wid and page are ints. The results come back as a
        // Product list.
        params.addParameter("sdetailid",sdetailid);
        params.addParameter("wid",wid);
        params.addParameter("page",page);
        requestList(params,"查询白钻失败，请检查您的网络连接",Product.class,listener);
    }

    public void bhomeProduct(int bigclassify, int page, int typeId, final OnRequestListener<List<Product>> listener){
        // Pages products by bigclassify and typeId, returning the same Product list shape as the
        // white diamond query.
        RequestParams params = new RequestParams("http://app.shop.example/bhomeProduct");
        params.addParameter("bigclassify",bigclassify);
        params.addParameter("page",page);
        params.addParameter("typeId",typeId);
        requestList(params, "查询商品失败，请检查您的网络连接", Product.class, listener);
    }

    public void addToShoppingCar(String sname, int pid, int qty,String lettering){
        // No listener is taken, so the outcome is left entirely to getBaseRequest with its success
        // and failure texts.
        RequestParams params = new RequestParams("http://app.shop.example/addShoppingCat");
        params.addParameter("cid",UserUtil.getUserId(activity));
        params.addParameter("pid",pid);
        params.addParameter("sname",sname);
        params.addParameter("qty",qty);
        params.addParameter("lettering",lettering);
        getBaseRequest(params,"添加购物车成功","添加购物车失败，请检查您的网络连接");
    }

    /**
     * 查询购物车
     */
    public void queryShoppingCar(OnRequestListener<List<ShopCarItem>> listener){
        RequestParams params = new RequestParams("http://app.shop.example/customer/BuyUser_shoppingcar");
        params.addParameter("cid",UserUtil.getUserId(activity));
        requestList(params,"查询购物车失败，请检查您的网络连接",ShopCarItem.class,listener);
    }

    /**
     * 获取商品支付信息
     * @param pid
     * @param pdetailid
     * @param lettering
     * @param qty
     * @param listener
     */
    public void bProductPay(int pid, String pdetailid, String lettering, int qty, final OnRequestListener<OrderBalanceBean> listener){
        // Asks for checkout data for one product, spec detail and quantity, and parses it as a
        // single OrderBalanceBean.
        RequestParams params = new RequestParams("http://app.shop.example/customer/addShoppingPay");
        params.addParameter("cid",UserUtil.getUserId(activity));
        params.addParameter("pid",pid);
        params.addParameter("pdetailid",pdetailid);
        params.addParameter("qty",qty);
        params.addParameter("lettering",lettering);
        // The full parameter set is logged under the bProductPay tag before sending.
        Log.i("bProductPay",params.toString());
        request(params,"获取订单信息失败，请检查您的网络连接",OrderBalanceBean.class,listener);
    }

    public void pspace(String sname, int pid, final OnRequestListener<SpecDetail> listener){
        final RequestParams params = new RequestParams("http://app.shop.example/pspace");
        params.addParameter("sname",sname);
        params.addParameter("pid",pid);

        // Runs on a fresh cached pool like addToCollect. Unlike it, no loading is dismissed and a
        // server-side failure reaches only the listener, with no toast.
        Executors.newCachedThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                x.http().get(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // getResponse is typed with SpecDetail, so getData already returns a
                        // SpecDetail for the listener.
                        Response<SpecDetail> res = FastJsonTools.getResponse(result,SpecDetail.class);
                        if(res.isStatus()){
                            listener.onRequestSuccess(res.getData());
                        }else{
                            listener.onRequestFailed(res.getDesc());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean isOnCallback) {
                        throwable.printStackTrace();
                        String msg = "查询商品规格失败，请检查您的网络连接";
                        listener.onRequestFailed(msg);
                        // Only network errors produce a toast in this method.
                        iView.showToast(msg);
                    }

                    // Cancellation and finish are ignored, so a cancelled request reaches neither
                    // listener method.
                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });

    }

    /**
     * 查询商品详情
     * @param pid
     * @param listener
     */
    public void showProductDetail(int pid, final OnRequestListener<ProductDetail> listener){
        RequestParams params = new RequestParams("http://app.shop.example/product/product_detail");
        params.addParameter("pid",pid);
        // cid is sent alongside pid, so the detail query is tied to the current user.
        params.addParameter("cid",UserUtil.getUserId(activity));
        request(params,"查询商品详情失败，请检查您的网络连接",ProductDetail.class,listener);
    }

    /**
     * 查询商品
     */
    public void getClassifyFirsts(int page, int typeId, final OnRequestListener<List<ClassifyProduct>> listener){
        RequestParams params = new RequestParams("http://app.shop.example/getClassifyFirsts");
        params.addParameter("page",page);
        params.addParameter("typeId",typeId);
        // Pages ClassifyProduct entries by typeId and returns them as a list.
        requestList(params,"查询商品失败，请检查您的网络连接",ClassifyProduct.class,listener);
    }

}
