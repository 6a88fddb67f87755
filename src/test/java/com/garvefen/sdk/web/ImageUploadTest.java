/*
 * Covers the web view's file chooser and the image compression behind it. showFileChooser opens
 * the chooser through the WebChromeClient with a callback that appends each answer to chosen, so
 * the list records every value handed back to the page. A picked image goes through the
 * ImageUploader preview, where upload hands the page one file in LuBanUtils' directory and cancel
 * hands it null. The last test calls LuBanUtils directly: a 3000 by 2000 noise image comes back at
 * 1280 by 853 and smaller in bytes, while a 300 by 200 image is returned as the same file.
 */
package com.garvefen.sdk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.garvefen.sdk.SdkTestBase;
import com.garvefen.sdk.android.dialog.ImageUploader;
import com.garvefen.sdk.framework.luban.LuBanUtils;
import com.garvefen.sdk.framework.luban.OnCompressListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ImageUploadTest extends SdkTestBase {
    /**
     * Holds one entry per answer to a chooser callback; an entry is null when the page got no
     * file.
     */
    private final List<Uri[]> chosen = new ArrayList<>();

    @Test
    public void pickedImageReachesPageFileCallback() throws Exception {
        openAndInitGame();
        ShadowActivity.IntentForResult pick = showFileChooser();
        pickImage(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(imageFile(300, 200, "picked.jpg"))));
        Dialog preview = waitForPreview();
        // Nothing reaches the page while the preview is up; the answer comes only from the
        // preview's buttons.
        assertTrue(chosen.isEmpty());

        click(preview, "ylhd_image_upload");
        assertFalse(preview.isShowing());
        assertEquals(1, chosen.size());
        File uploaded = new File(chosen.get(0)[0].getPath());
        assertTrue(uploaded.isFile());
        assertEquals(LuBanUtils.getPath(activity), uploaded.getParent());
        assertTrue(BitmapFactory.decodeFile(uploaded.getPath()).getWidth() > 0);
    }

    @Test
    public void cancelledPreviewOrPickerGivesPageNoFile() throws Exception {
        openAndInitGame();
        pickImage(showFileChooser(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(imageFile(300, 200, "picked.jpg"))));
        click(waitForPreview(), "ylhd_image_cancel");
        assertEquals(1, chosen.size());
        assertNull(chosen.get(0));

        pickImage(showFileChooser(), Activity.RESULT_CANCELED, null);
        assertEquals(2, chosen.size());
        assertNull(chosen.get(1));

        // A second chooser while one is open answers the first with no file.
        showFileChooser();
        showFileChooser();
        assertEquals(3, chosen.size());
        assertNull(chosen.get(2));
    }

    @Test
    public void largeImageIsScaledDownAndSmallOneKeptAsIs() throws Exception {
        openGame();
        File large = noiseJpeg(3000, 2000);
        File[] result = new File[1];
        OnCompressListener listener = new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                result[0] = file;
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }
        };
        LuBanUtils.getLubanImage(activity, large, listener);
        waitFor(() -> result[0] != null);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(result[0].getPath(), bounds);
        assertEquals(1280, bounds.outWidth);
        // Scaling 3000 by 2000 down to 1280 wide keeps the 3:2 ratio: 2000 × 1280 / 3000 = 853.33,
        // stored as 853.
        assertEquals(853, bounds.outHeight);
        assertTrue(result[0].length() < large.length());

        File small = imageFile(300, 200, "small.jpg");
        result[0] = null;
        LuBanUtils.getLubanImage(activity, small, listener);
        waitFor(() -> result[0] != null);
        // assertEquals on File compares paths, so this checks that the small image is returned as
        // is rather than as a compressed copy.
        assertEquals(small, result[0]);
    }

    private ShadowActivity.IntentForResult showFileChooser() {
        // The chrome client must return true to show it handles the request. The callback adds
        // whatever value it is given, including null.
        assertTrue(webView.getWebChromeClient().onShowFileChooser(webView, value -> chosen.add(value), null));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        return pick;
    }

    private void pickImage(ShadowActivity.IntentForResult pick, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(pick.intent, resultCode, data);
    }

    private Dialog waitForPreview() {
        // Checking the class as well as isShowing skips any other dialog that happens to be the
        // latest.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ImageUploader && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private File imageFile(int width, int height, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(64, 128, 192));
        return jpeg(bitmap, name);
    }

    private File noiseJpeg(int width, int height) throws Exception {
        int[] pixels = new int[width * height];
        // A fixed seed gives the same noise on every run. Random pixels keep the JPEG large, so
        // compression has to make the file smaller.
        Random random = new Random(7);
        for (int i = 0; i < pixels.length; i++) {
            // The high byte forces full alpha, and nextInt(0x1000000) supplies the 24 RGB bits.
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        return jpeg(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888), "large.jpg");
    }

    private File jpeg(Bitmap bitmap, String name) throws Exception {
        File file = new File(activity.getExternalCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes quality 90 JPEG into the external cache dir. The try-with-resources closes
            // the stream, so the file is complete before it is used.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
