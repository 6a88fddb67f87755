/*
 * Compresses an image file on a new background thread. compress returns small files untouched;
 * larger ones are decoded with the power-of-two sample size from sampleSize, scaled down exactly
 * for any remaining excess, and written as a JPEG into the folder from getPath. getLubanImage
 * posts the result or any exception back through a main-looper Handler, so onSuccess and onError
 * run on the main thread while onStart runs on the caller's thread.
 */
package com.garvefen.sdk.framework.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩（仿鲁班）：按长边降采样到不超过 MAX_SIDE，再以 JPEG 质量 QUALITY 重新编码。
 * 不超过 IGNORE_SIZE 的小图原样返回。压缩在后台线程进行，结果回调到主线程。
 */
public class LuBanUtils {

    private static final String DIR_NAME = "luban";
    /**
     * 压缩后长边上限（像素）
     */
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG 质量
     */
    private static final int QUALITY = 60;
    /**
     * 小于等于此大小（字节）不压缩
     */
    private static final long IGNORE_SIZE = 100 * 1024;

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 压缩图片的缓存目录（不存在时创建）
     */
    public static String getPath(Context context) {
        File dir = new File(context.getCacheDir(), DIR_NAME);
        if (!dir.exists()) {
            // If creating the folder fails, opening the output file in compress throws and the
            // listener gets onError.
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * 压缩图片，压缩结果保存在 getPath 目录
     *
     * @param context  上下文
     * @param file     原图
     * @param listener 回调（主线程）
     */
    public static void getLubanImage(final Context context, final File file, final OnCompressListener listener) {
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File result = compress(context, file);
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }, "luban").start();
    }

    private static File compress(Context context, File file) throws IOException {
        // Files at or under the limit come back as the same File object, not as a copy in the
        // cache folder.
        if (file.length() <= IGNORE_SIZE) {
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions; a file that is not an image leaves them at
        // zero or below, which is checked just below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("无法读取图片：" + file);
        }
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("无法解码图片：" + file);
        }
        // 降采样后长边仍超过上限时再按比例缩小
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Example: 3000x2000 gets sample size 2, decodes to 1500x1000, is scaled by 1280/1500 and
        // ends at 1280x853.
        if (longSide > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longSide;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // The larger bitmap is recycled at once, so two full-size bitmaps are not held while
            // encoding.
            bitmap.recycle();
            bitmap = scaled;
        }
        File out = new File(getPath(context), "luban_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            // Output is always JPEG at quality 60, whatever the source format, so transparency is
            // not kept.
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
            fos.flush();
        } finally {
            fos.close();
            bitmap.recycle();
        }
        return out;
    }

    /**
     * 2 的幂次降采样，使长边不小于 MAX_SIDE 的前提下尽量小
     */
    private static int sampleSize(int width, int height) {
        int longSide = Math.max(width, height);
        int sampleSize = 1;
        // Doubles only while the halved long side stays at or above MAX_SIDE. For example, 5000
        // gives 2 (2500 px), because 4 would give 1250, which is below 1280.
        while (longSide / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
