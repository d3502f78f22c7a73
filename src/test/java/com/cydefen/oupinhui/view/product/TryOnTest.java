/*
 * Robolectric tests of the try-on flow for product 1. Taking a photo hands a saved hand-picture
 * file and the product id to the edit screen and closes the camera screen. The edit screen fills a
 * row with the product's try-on images, tagged with their URLs. The torch checkbox switches the
 * flash mode on the camera that the scan view holds.
 */
package com.cydefen.oupinhui.view.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.cydefen.oupinhui.R;
import com.cydefen.oupinhui.ShopTestCase;
import com.cydefen.oupinhui.view.product.activity.EditTryProdActivity;
import com.cydefen.oupinhui.view.product.activity.TryProdActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class TryOnTest extends ShopTestCase {

    private static TryProdActivity tryProd() {
        Intent intent = new Intent().putExtra("pid", 1);
        return Robolectric.buildActivity(TryProdActivity.class, intent).setup().get();
    }

    @Test
    public void takenPictureGoesToTheTryOnScreen() {
        TryProdActivity activity = tryProd();
        click(activity, "拍照");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditTryProdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("pid", 0));
        // The handFile extra must name a file that really exists, so the photo was written before
        // the edit screen was started.
        assertTrue(new File(next.getStringExtra("handFile")).isFile());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tryOnScreenShowsTheProductsTryOnImages() {
        // The hand picture path does not exist; this test checks only the try-on image row, not
        // the photo.
        Intent intent = new Intent().putExtra("pid", 1).putExtra("handFile", "/nonexistent.jpg");
        EditTryProdActivity activity = Robolectric.buildActivity(EditTryProdActivity.class, intent).setup().get();
        LinearLayout row = (LinearLayout) activity.findViewById(R.id.tryList);
        waitFor(() -> row.getChildCount() > 0);
        assertEquals(1, row.getChildCount());
        // Each child's tag holds the URL of the image it shows.
        assertEquals("http://app.shop.example/img/t1.png", row.getChildAt(0).getTag());
    }

    @Test
    public void torchCheckboxSwitchesTheFlash() {
        TryProdActivity activity = tryProd();
        // Reads the scan view's private camera field by reflection, because the flash mode is
        // visible only on the camera's parameters.
        Camera camera = ReflectionHelpers.getField(activity.findViewById(R.id.scaneView), "camera");
        CheckBox light = (CheckBox) activity.findViewById(R.id.showLight);
        // The first click turns the torch on and the second turns it off again, so both states are
        // checked in order.
        light.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        light.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
    }
}
