/*
 * Listens to the scanner view for decoded text, takes a product id from a share link and opens
 * that product's detail screen; any other text only gets a toast. The scanner view gets the
 * activity's resume and pause calls.
 */
package com.cydefen.oupinhui.view.index.activity;

import android.content.Intent;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.view.base.BaseActivity;
import com.cydefen.oupinhui.view.product.activity.ProductDetailActivity;
import com.cydefen.oupinhui.wedget.camera.ScannerView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Scans a QR code: a product share link opens that product, anything else is refused.
 */
public class ScaneQrCodeActivity extends BaseActivity {
    /**
     * The pattern may appear anywhere in the text: for ".../goods_detail.html?pid=42&x=1", group 1
     * is "42".
     */
    private static final Pattern SHARE_LINK = Pattern.compile("/goods_detail\\.html\\?pid=(\\d+)");
    private ScannerView scaneView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scane_qr_code;
    }

    @Override
    protected void initView() {
        super.initView();
        scaneView = (ScannerView) findViewById(R.id.scaneView);
        scaneView.setOnScanListener(new ScannerView.OnScanListener() {
            @Override
            public void onScan(String text) {
                Matcher matcher = SHARE_LINK.matcher(text);
                if (!matcher.find()) {
                    showToast("无法识别的二维码");
                    return;
                }
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                // Group 1 holds only digits, but a run of digits beyond int range makes parseInt
                // throw NumberFormatException.
                intent.putExtra("id", Integer.parseInt(matcher.group(1)));
                startActivity(intent);
                // Finishes, so Back from the product screen skips the scanner.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        // In both resume and pause, the scanner view is called before the base class.
        scaneView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        scaneView.onPause();
        super.onPause();
    }
}
