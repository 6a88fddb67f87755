/*
 * Renders a view into a bitmap, writes it to a timestamped file in the app's external cache
 * directory, then copies that file into the device's shared image collection, reporting the
 * outcome through a ResultCallback. On API 29 and later the copy goes through a MediaStore insert
 * under DCIM. Older releases use MediaStore.Images.Media.insertImage plus a media-scanner
 * broadcast. Exceptions are caught and passed to onError rather than thrown to the caller.
 */
package com.garvefen.sdk.crypto;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.view.View;

import com.garvefen.sdk.callback2.ResultCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ScreenshotUtil {
    private static final String FILE_NAME_FORMAT = "Image%s.jpg";

    /**
     * A null view fails at once through onError. Otherwise the outcome comes from
     * saveImageToGallery, or from the catch below when rendering or writing throws.
     */
    public static void captureView(Context context, View view, ResultCallback resultCallback) {
        if (view == null) {
            resultCallback.onError("");
            return;
        }
        try {
            view.setDrawingCacheEnabled(true);
            view.setDrawingCacheQuality(1048576);
            view.setDrawingCacheBackgroundColor(0);
            Bitmap drawViewToBitmap = drawViewToBitmap(view);
            // The timestamp, down to the second, is inserted into FILE_NAME_FORMAT to form the
            // file name.
            String format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(new Date());
            File file = new File(context.getExternalCacheDir(), String.format(FILE_NAME_FORMAT, format));
            // try-with-resources closes the stream before the finished file is handed to the
            // gallery copy.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                drawViewToBitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
                fileOutputStream.flush();
            }
            view.destroyDrawingCache();
            saveImageToGallery(context, file, resultCallback);
        } catch (Exception e) {
            e.printStackTrace();
            resultCallback.onError("Exception:" + e.getMessage());
        }
    }

    /**
     * The view must already be laid out, because Bitmap.createBitmap throws for a zero width or
     * height, and captureView's catch turns that into onError.
     */
    private static Bitmap drawViewToBitmap(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        LogUtil.error("ScreenshotUtil", "width: " + width + " height: " + height);
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Re-applies the view's current bounds, then draws it onto a canvas backed by the new
        // ARGB_8888 bitmap.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(new Canvas(createBitmap));
        return createBitmap;
    }

    /**
     * A missing file is reported without touching MediaStore.
     */
    public static void saveImageToGallery(Context context, File file, ResultCallback resultCallback) {
        if (file == null || !file.exists()) {
            resultCallback.onError("\u4fdd\u5b58\u56fe\u7247\u6587\u4ef6\u4e0d\u5b58\u5728\uff01");
        } else if (Build.VERSION.SDK_INT >= 29) {
            String name = file.getName();
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            // The display name, MIME type and relative path columns place the new entry under DCIM
            // in shared storage with the cache file's name.
            contentValues.put("_display_name", name);
            contentValues.put("mime_type", "image/JPEG");
            contentValues.put("relative_path", Environment.DIRECTORY_DCIM);
            // insert returns null when the provider cannot create the row, which is reported as an
            // error.
            Uri insert = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (insert == null) {
                resultCallback.onError("");
                return;
            }
            try {
                OutputStream openOutputStream = contentResolver.openOutputStream(insert);
                if (openOutputStream == null) {
                    resultCallback.onError("\u56fe\u7247\u6d41\u6253\u5f00\u5931\u8d25\uff01");
                    return;
                }
                // Both streams are closed after FileUtils.copy, even when it throws, before
                // onSuccess is called.
                try (OutputStream outputStream = openOutputStream;
                     FileInputStream fileInputStream = new FileInputStream(file)) {
                    FileUtils.copy(fileInputStream, outputStream);
                }
                resultCallback.onSuccess();
            } catch (Exception e) {
                e.printStackTrace();
                resultCallback.onError("Exception:" + e.getMessage());
            }
        } else {
            try {
                // insertImage adds the file's contents to the media store, then a scan broadcast
                // is sent for the cache file's URI.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getPath(), null);
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(file.getPath()))));
                resultCallback.onSuccess();
            } catch (Exception e) {
                e.printStackTrace();
                resultCallback.onError("Exception:" + e.getMessage());
            }
        }
    }
}
