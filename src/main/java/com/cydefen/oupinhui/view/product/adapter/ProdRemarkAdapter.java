/*
 * Binds each product review to a remark row: the reviewer's avatar, nickname, creation time and
 * text. A row is inflated only when none is recycled, and all four fields are written on every
 * call.
 */
package com.cydefen.oupinhui.view.product.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.pojo.ProductDetail;
import com.cydefen.oupinhui.util.ImageUtil;
import com.cydefen.oupinhui.view.base.InitializedBaseAdapter;

import java.text.SimpleDateFormat;

public class ProdRemarkAdapter extends InitializedBaseAdapter<ProductDetail.EvaluateBean> {

    public ProdRemarkAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getView(int i, View view, ProductDetail.EvaluateBean item) {
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_remark, null);
        }
        ImageUtil.loadImg(context, (ImageView) view.findViewById(R.id.userHead), item.getHeadurl());
        ((TextView) view.findViewById(R.id.userName)).setText(item.getNickname());
        ((TextView) view.findViewById(R.id.remarkTime)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.getCreatetime()));
        ((TextView) view.findViewById(R.id.remarkContent)).setText(item.getContents());
        return view;
    }
}
