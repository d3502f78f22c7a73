/*
 * The host must call onResume and onPause from its own lifecycle. onResume opens the camera and
 * starts the preview; onPause stops it and releases the camera. The preview needs the
 * SurfaceView's surface, so surfaceCreated starts it again if the camera was opened first.
 * toggleLight and takeJpeg act on that open camera. In scan mode, decode turns preview frames into
 * text for the scan listener.
 */
package com.cydefen.oupinhui.wedget.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.cydefen.oupinhui.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A camera preview with a scan frame over it; takes JPEG pictures and switches the torch.
 * With an OnScanListener set (scan mode) it decodes QR codes from the preview frames.
 */
public class ScannerView extends FrameLayout implements SurfaceHolder.Callback {
    private final SurfaceView surfaceView;
    private final View laserFrame;
    /**
     * Set only between onResume and onPause, and null otherwise.
     */
    private Camera camera;
    private OnTakePictureSuccessListener onTakePictureSuccessListener;
    private OnScanListener onScanListener;
    /**
     * Text of the last reported code, used to skip repeats. It is never cleared, so the same code
     * shown again after frames with no code is not reported again.
     */
    private String lastText;

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView);
        laserFrame = new View(context);
        laserFrame.setBackgroundResource(R.drawable.scan_frame);
        // A 240 dp square frame centred over the preview; at density 2.0 it is 480 px.
        int size = (int) (240 * getResources().getDisplayMetrics().density);
        addView(laserFrame, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void onResume() {
        // Camera.open() with no id opens the first back-facing camera and returns null if there is
        // none.
        camera = Camera.open();
        startPreview();
    }

    public void onPause() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            // The scan listener is read here. setOnScanListener must therefore be called before
            // the preview starts, or frames are never decoded.
            if (onScanListener != null) {
                // The preview size is read once and captured, because frame bytes can only be read
                // with the size the camera was set to.
                final Camera.Size size = camera.getParameters().getPreviewSize();
                camera.setPreviewCallback(new Camera.PreviewCallback() {
                    @Override
                    public void onPreviewFrame(byte[] data, Camera camera) {
                        // Called for every preview frame on the camera's event thread.
                        decode(data, size);
                    }
                });
            }
            camera.startPreview();
        } catch (IOException e) {
            // If attaching the surface fails, this is only logged and the preview is not started.
            Log.e("ScannerView", "preview", e);
        }
    }

    /**
     * A code is reported once while it stays in front of the camera; frames without one are skipped.
     */
    private void decode(byte[] data, Camera.Size size) {
        try {
            // The crop is the whole frame: left and top at 0, full width and height. Only the
            // first width × height bytes, the luminance plane of the default preview format, are
            // read.
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
            // Example: frames reading A, A, nothing, A report A once; a later frame reading B
            // reports B.
            if (!text.equals(lastText)) {
                lastText = text;
                onScanListener.onScan(text);
            }
        } catch (ReaderException e) {
            // no code in this frame
        }
    }

    public void toggleLight(boolean on) {
        // Needs an open camera, which exists only between onResume and onPause.
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    public void takeJpeg() {
        // Only the JPEG callback is given; the shutter and raw callbacks are null.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // The file goes in the app's cache directory, named by the current epoch
                // milliseconds.
                File file = new File(getContext().getCacheDir(), System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                } catch (IOException e) {
                    Log.e("ScannerView", "save", e);
                    // On a write error the listener is not called, so no path is handed out.
                    return;
                }
                if (onTakePictureSuccessListener != null) {
                    onTakePictureSuccessListener.takeJpegSuccess(file.getAbsolutePath());
                }
            }
        });
    }

    public void isHideLaserFrame(boolean hide) {
        // GONE also takes the frame out of layout, unlike INVISIBLE.
        laserFrame.setVisibility(hide ? GONE : VISIBLE);
    }

    public void setOnTakePictureSuccessListener(OnTakePictureSuccessListener listener) {
        onTakePictureSuccessListener = listener;
    }

    public void setOnScanListener(OnScanListener listener) {
        onScanListener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A surface created before onResume finds camera null and does nothing; onResume then
        // starts the preview itself.
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    public interface OnTakePictureSuccessListener {
        void takeJpegSuccess(String jpegPath);
    }

    public interface OnScanListener {
        void onScan(String text);
    }
}
