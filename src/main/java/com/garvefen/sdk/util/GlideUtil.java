/*
 * Wraps Glide loads for image views and for bitmaps and reports results to SDK callbacks. The
 * ImageView overloads disable animation and the disk cache, and route events through
 * CallbackDrawableTarget; loadBitmap hands a possibly downscaled bitmap to a ValueResultCallback.
 */
package com.garvefen.sdk.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.callback2.ValueResultCallback;

public class GlideUtil {

    public static void load(ImageView iv, String url) {
        load(iv, url, null);
    }

    /**
     * Drawable target that also reports to a ResultCallback; a null listener makes it behave like
     * the plain Glide target.
     */
    private static class CallbackDrawableTarget extends GlideDrawableImageViewTarget {

        private final ResultCallback listener;

        public CallbackDrawableTarget(ImageView imageView, ResultCallback listener) {
            super(imageView);
            this.listener = listener;
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            // The superclass runs first so the view shows the error drawable before the listener
            // is told of the failure.
            super.onLoadFailed(e, errorDrawable);
            if (listener != null) {
                listener.onError("图片加载失败：" + e.getMessage());
            }
        }

        @Override
        public void onStart() {
            // onStart is a lifecycle event, not load completion, so onSuccess can fire before the
            // image arrives, and a later failure can still call onError for the same request.
            super.onStart();
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    public static void loadBitmap(Activity activity, String url, final ValueResultCallback<Bitmap> callback) {
        // Glide.with(activity) ties the request to that activity's lifecycle.
        Glide.with(activity)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Downscaling happens only when both sides exceed 100 px, and then to
                        // exactly 100x100 regardless of aspect ratio: 400x200 becomes 100x100,
                        // while 400x80 is passed through unchanged.
                        if (bitmap.getHeight() > 100 && bitmap.getWidth() > 100) {
                            bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
                        }

                        if (callback != null) {
                            callback.onSuccess(bitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        if (callback != null) {
                            callback.onError("图片加载失败：" + e.getMessage());
                        }
                    }
                });
    }

    public static void load(ImageView iv, String url, ResultCallback callback) {
        // DiskCacheStrategy.NONE means each call fetches the URL again instead of reusing a disk
        // copy.
        Glide.with(iv.getContext())
                .load(url)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new CallbackDrawableTarget(iv, callback));
    }

    public static void load(ImageView iv, int res) {
        Glide.with(iv.getContext())
                .load(res)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new CallbackDrawableTarget(iv, null));
    }
}
