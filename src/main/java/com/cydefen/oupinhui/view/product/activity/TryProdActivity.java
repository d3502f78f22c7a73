/*
 * Camera screen that takes a photo for a product try-on and hands it to the editing screen. The
 * scanner view follows this activity's resume and pause, a checkbox turns the light on and off,
 * and a successful JPEG capture passes its file path and the product "pid" on to
 * EditTryProdActivity.
 */
package com.cydefen.oupinhui.view.product.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.view.base.BaseActivity;
import com.cydefen.oupinhui.wedget.camera.ScannerView;

public class TryProdActivity extends BaseActivity {
    private ScannerView scaneView;
    private CheckBox showLight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_try;
    }

    @Override
    protected void initView() {
        super.initView();
        scaneView = (ScannerView) findViewById(R.id.scaneView);
        showLight = (CheckBox) findViewById(R.id.showLight);
    }

    @Override
    protected void onResume() {
        // The scanner view is resumed before the activity's own onResume, and paused in onPause,
        // so the camera runs only while this screen is in front.
        scaneView.onResume();
        super.onResume();
    }

    @Override
    protected void loadView() {
        super.loadView();
        // Hides the laser scanning frame, because this screen takes a photo and does not scan a
        // code.
        scaneView.isHideLaserFrame(true);
        showLight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                scaneView.toggleLight(isChecked);
            }
        });
        scaneView.setOnTakePictureSuccessListener(new ScannerView.OnTakePictureSuccessListener() {
            @Override
            public void takeJpegSuccess(String jpegPath) {
                Log.i("takePicPath", jpegPath);
                Intent intent = new Intent(getActivity(), EditTryProdActivity.class);
                intent.putExtra("handFile", jpegPath);
                // Passes on the product id received from the detail screen, or 0 when it is
                // missing.
                intent.putExtra("pid",getIntent().getIntExtra("pid",0));
                startActivity(intent);
                // Finishes this screen so going back from the editor skips the camera.
                TryProdActivity.this.finish();
            }
        });

    }

    @Override
    protected void onPause() {
        scaneView.onPause();
        super.onPause();
    }

    /**
     * Capture button handler; the saved JPEG path is handled by the takeJpegSuccess listener set
     * in loadView.
     */
    public void toGetPhoto(View view) {
        scaneView.takeJpeg();
    }
}
