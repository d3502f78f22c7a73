/*
 * Binds each FootStep to a product cell: the picture through ImageUtil with R.drawable.default_bg
 * passed as a second image resource, then the name, then the price after a yuan sign. The layout's
 * sold-count text is never written here.
 */
package com.cydefen.oupinhui.view.person.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.pojo.FootStep;
import com.cydefen.oupinhui.util.ImageUtil;
import com.cydefen.oupinhui.view.base.InitializedBaseAdapter;

public class MyFootStepAdapter extends InitializedBaseAdapter<FootStep> {

    public MyFootStepAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getView(int i, View view, FootStep item) {
        // A cell is inflated only when none is recycled. A reused cell has its picture, name and
        // price written again below, so it never keeps the previous step's values.
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_classify_prod, null);
        }
        ImageUtil.loadImg(context, (ImageView) view.findViewById(R.id.prodPic), item.getPurl(), R.drawable.default_bg);
        ((TextView) view.findViewById(R.id.prodName)).setText(item.getProductname());
        ((TextView) view.findViewById(R.id.prodPrice)).setText("￥" + item.getPrice());
        return view;
    }
}
