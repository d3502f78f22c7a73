/*
 * Inflates the shared product cell only when no recycled view is passed in, then writes all four
 * fields, so a reused cell shows no data from an earlier product. ProductActivity and
 * SearchProdFragment give it pages of products and read items back by position when a cell is
 * tapped.
 */
package com.cydefen.oupinhui.view.product.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.pojo.Product;
import com.cydefen.oupinhui.util.ImageUtil;
import com.cydefen.oupinhui.view.base.InitializedBaseAdapter;

/**
 * Product cells (picture, name, price, sold count) in the home page's cell layout.
 */
public class ProdAdapter extends InitializedBaseAdapter<Product> {

    public ProdAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getView(int i, View view, Product product) {
        if (view == null) {
            // attachToRoot is false and there is no parent, so the list attaches the returned view
            // itself.
            view = inflater.inflate(R.layout.adapter_classify_prod, null, false);
        }
        ImageUtil.loadImg(context, (ImageView) view.findViewById(R.id.prodPic), product.getPurl());
        ((TextView) view.findViewById(R.id.prodName)).setText(product.getProductname());
        ((TextView) view.findViewById(R.id.prodPrice)).setText("￥" + product.getPrice());
        ((TextView) view.findViewById(R.id.saleNum)).setText("已售：" + product.getSaleqty());
        return view;
    }
}
