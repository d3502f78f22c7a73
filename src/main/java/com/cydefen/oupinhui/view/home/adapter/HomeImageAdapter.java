/*
 * Produces image-only list cells for home product beans through InitializedBaseAdapter, loading
 * each bean's URL into a single ImageView with ImageUtil.
 */
package com.cydefen.oupinhui.view.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.pojo.HomeInfoBean;
import com.cydefen.oupinhui.util.ImageUtil;
import com.cydefen.oupinhui.view.base.InitializedBaseAdapter;

public class HomeImageAdapter extends InitializedBaseAdapter<HomeInfoBean.BHomeProductsBean> {


    public HomeImageAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getView(int i, View view, HomeInfoBean.BHomeProductsBean bHomeProductsBean) {
        ViewHolder viewHolder;
        // A null view means there is nothing to recycle, so it inflates and stores the holder in
        // the tag; otherwise it reuses the tagged holder and skips the lookups.
        if(view == null){
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.adapter_image, null, false);
            viewHolder.imageView = (ImageView)view.findViewById(R.id.imageView);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)view.getTag();
        }
        ImageUtil.loadImg(context,viewHolder.imageView, bHomeProductsBean.getUrl());
        return view;
    }

    private class ViewHolder {
        ImageView imageView;
    }
}
