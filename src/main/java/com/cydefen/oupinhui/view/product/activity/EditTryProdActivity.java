/*
 * loadView puts the hand photo from the path extra into the back image. initData then asks
 * IndexPresenter for the product's try-on images and turns each one into a square thumbnail in the
 * row. The views looked up in initView are used both by loadView and by the request callback, so
 * they must be found first. The first image returned is placed over the photo straight away. A tap
 * on a thumbnail replaces it with that thumbnail's image.
 */
package com.cydefen.oupinhui.view.product.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.listener.OnRequestListener;
import com.cydefen.oupinhui.pojo.TryBean;
import com.cydefen.oupinhui.presenter.IndexPresenter;
import com.cydefen.oupinhui.util.ImageUtil;
import com.cydefen.oupinhui.view.base.BaseTitleActivity;

import java.util.List;

/**
 * Shows the try-on photo ("handFile") with one of the product's ("pid") try-on images over it; the row below switches them.
 */
public class EditTryProdActivity extends BaseTitleActivity {
    private ImageView handImg;
    private ImageView tryImg;
    private LinearLayout tryList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_try;
    }

    @Override
    protected void initView() {
        super.initView();
        handImg = (ImageView) findViewById(R.id.handImg);
        tryImg = (ImageView) findViewById(R.id.tryImg);
        tryList = (LinearLayout) findViewById(R.id.tryList);
    }

    @Override
    protected void loadView() {
        super.loadView();
        setTitle("试戴");
        ImageUtil.loadImg(this, handImg, getIntent().getStringExtra("handFile"));
    }

    @Override
    protected void initData() {
        super.initData();
        // pid falls back to 0 when the extra is missing, and it is sent as is.
        new IndexPresenter(this).tryitonUrl(getIntent().getIntExtra("pid", 0), new OnRequestListener<List<TryBean>>() {
            @Override
            public void onRequestSuccess(List<TryBean> list) {
                // Converts 72 dp to pixels, and the cast truncates. At density 3.0 this gives 216
                // px; at 1.33 it gives 95.76, which becomes 95.
                int size = (int) (72 * getResources().getDisplayMetrics().density);
                for (TryBean bean : list) {
                    ImageView thumb = new ImageView(getActivity());
                    // The click handler reads the URL back from the tapped view's tag, so each
                    // thumbnail loads its own image.
                    thumb.setTag(bean.getUrl());
                    thumb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageUtil.loadImg(getActivity(), tryImg, (String) v.getTag());
                        }
                    });
                    tryList.addView(thumb, size, size);
                    ImageUtil.loadImg(getActivity(), thumb, bean.getUrl());
                }
                // An empty reply adds no thumbnails and leaves the overlay unset. get(0) is
                // reached only when at least one image came back.
                if (!list.isEmpty()) {
                    ImageUtil.loadImg(getActivity(), tryImg, list.get(0).getUrl());
                }
            }
        });
    }
}
