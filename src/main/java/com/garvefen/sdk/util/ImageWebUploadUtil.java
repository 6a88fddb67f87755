/*
 * Serves a web page's file-chooser request: it opens the system image picker, then decodes the
 * chosen image, saves it as JPEG, compresses it with LuBanUtils and hands the result to
 * ImageUploader.previewImage. The pending WebView callbacks are placed in the two static fields
 * from outside this class; upload answers them with the final file and onResultError answers them
 * with null, clearing each so it is invoked at most once. The uploading flag stops a second result
 * from being processed while one is in progress, and the host activity must forward its
 * onActivityResult to the public overload here.
 */
package com.garvefen.sdk.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.garvefen.sdk.android.dialog.ImageUploader;
import com.garvefen.sdk.dialog.LoadingDialog;
import com.garvefen.sdk.crypto.LogUtil;
import com.garvefen.sdk.framework.luban.LuBanUtils;
import com.garvefen.sdk.framework.luban.OnCompressListener;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * WebView图片上传
 */
public class ImageWebUploadUtil {

    private static final String TAG = "ImageWebUploadUtil";

    public static ValueCallback<Uri[]> uploadMessageAboveL;
    public static ValueCallback<Uri> uploadMessage;

    /**
     * Passed to startActivityForResult and matched in onActivityResult; results carrying any other
     * request code are ignored.
     */
    private static final int REQUEST_CODE_FILE_CHOOSER = 107;//onActivityResult回调标记

    /**
     * Set when processing of a picked image starts and cleared only by upload or onResultError, so
     * after a successful compression it stays set until one of those is called.
     */
    private static boolean uploading = false;//避免重复上传

    /**
     * 放在Activity的onActivityResult方法中进行回调
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Above API 19 the URI is parsed from getDataString, otherwise taken from getData;
                // a cancelled pick or missing data goes to onResultError, which answers the
                // pending callbacks with null.
                onActivityResult(activity, Build.VERSION.SDK_INT > 19
                        ? Uri.parse(data.getDataString())
                        : data.getData());
            } else {
                onResultError(activity);
            }
        }
    }

    /**
     * 上传失败，回调空结果
     */
    public static void onResultError(Activity activity) {
        onResultError(activity, "");
    }

    public static void openImageChooserActivity(Activity activity) {
        // Any existing folder at the LuBanUtils path is deleted before each new pick; the picked
        // image is later saved under that same path.
        File f = new File(LuBanUtils.getPath(activity));
        if (f.exists()) {
            FileUtil.delete(f);
            LogUtil.error(TAG, "删除缓存：" + f);
        }

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(i, "选择图片"), REQUEST_CODE_FILE_CHOOSER);
    }

    /**
     * 上传图片
     */
    public static void upload(File imageFile) {
        // Clearing the flag first lets the next pick proceed; each callback receives the file URI
        // once and is then dropped.
        uploading = false;

        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(new Uri[]{Uri.fromFile(imageFile)});
            uploadMessageAboveL = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(Uri.fromFile(imageFile));
            uploadMessage = null;
        }
    }

    /**
     * 出现异常，上传失败
     */
    public static void onResultError(Activity activity, String message) {
        uploading = false;
        LoadingDialog.dismissLoading();

        // An empty message skips the toast, which is how the one-argument overload stays silent.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(activity, message);
        }

        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }

    /**
     * 选择图库内图片进行上传
     */
    private static void onActivityResult(final Activity activity, Uri uri) {
        // A second result arriving while one is being processed is dropped without answering the
        // callbacks.
        if (uploading) {
            return;
        }

        uploading = true;

        if (uri == null) {
            onResultError(activity, "图片Uri地址获取失败，请重试~~");
            return;
        }

        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
            if (bitmap == null) {
                onResultError(activity, "图片Bitmap获取失败，请重试~~");
                return;
            }

            //Bitmap缓存到本地，进行分辨率压缩等处理
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();
            // The name has a to-the-second timestamp, so two saves within the same second share a
            // name and the later one overwrites the earlier.
            String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(new Date());
            String fileName = String.format("Image%s.jpeg", time);//按照时间，保存图片

            File file = new File(LuBanUtils.getPath(activity), fileName);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // JPEG at quality 90; try-with-resources closes the stream before the bitmap is
                // recycled.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
            }
            bitmap.recycle();//释放内存

            //鲁班压缩
            LogUtil.error(TAG, "选择缓存：" + file);
            LuBanUtils.getLubanImage(activity, file, new OnCompressListener() {
                @Override
                public void onError(Throwable e) {
                    ImageWebUploadUtil.onResultError(activity, "图片处理失败，请重试~~");
                }

                @Override
                public void onStart() {
                    LogUtil.error(TAG, "LuBan.onStart");
                }

                @Override
                public void onSuccess(File f) {
                    LogUtil.error(TAG, "压缩回调：" + f);
                    LoadingDialog.dismissLoading();
                    // The uploading flag is not cleared on this path; it stays set until upload or
                    // onResultError runs.
                    ImageUploader.previewImage(f, width, height);
                }
            });
        } catch (Exception e) {
            // Any exception from decoding, writing or starting compression ends in onResultError,
            // which also dismisses the loading dialog.
            e.printStackTrace();
            onResultError(activity, "图片处理异常，请重试~~");
        }

    }
}
