package com.cydefen.oupinhui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.cydefen.oupinhui.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Loads pictures through xUtils' image loader, and lets a screen pick a picture from the camera (request 563) or the
 * gallery (564); getImage turns the result into a file.
 */
public class ImageUtil {
    private final Activity activity;

    private ImageUtil(Activity activity) {
        this.activity = activity;
    }

    public static ImageUtil getInstance(Activity activity) {
        return new ImageUtil(activity);
    }

    public static void loadImg(Context context, ImageView imageView, String url) {
        x.image().bind(imageView, url);
    }

    public static void loadImg(Context context, ImageView imageView, String url, int placeholderId) {
        x.image().bind(imageView, url, new ImageOptions.Builder()
                .setLoadingDrawableId(placeholderId).setFailureDrawableId(placeholderId).build());
    }

    public void showChooseImgDialog() {
        View view = PopupUtil.showFromBottom(activity, R.layout.pop_choose_img, activity.findViewById(R.id.parentView), true);
        view.findViewById(R.id.takePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupUtil.dismissPop();
                activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 563);
            }
        });
        view.findViewById(R.id.choosePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupUtil.dismissPop();
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 564);
            }
        });
    }

    /**
     * The camera hands back its picture as the "data" bitmap, the gallery as a content uri; either is saved to a
     * file in the cache folder. Returns null when it can't be read.
     */
    public File getImage(int requestCode, int resultCode, Intent data) {
        File file = new File(activity.getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (requestCode == 563) {
                ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                InputStream in = activity.getContentResolver().openInputStream(data.getData());
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
