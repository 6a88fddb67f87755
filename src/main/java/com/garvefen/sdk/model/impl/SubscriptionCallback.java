package com.garvefen.sdk.model.impl;

import android.widget.ImageView;

import com.garvefen.sdk.bean.SubscriptionInfo;
import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.framework.okhttp.callback.JsonCallback;
import com.garvefen.sdk.util.FileUtil;
import com.garvefen.sdk.util.GlideUtil;

/**
 * Handles the subscription response by starting two separate chains, one for the QR image and one
 * for the background. Each chain downloads a file, then loads it with Glide. Their readiness flags
 * live on the owner, not here.
 */
class SubscriptionCallback extends JsonCallback<SubscriptionInfo> {
    final SubscriptionImpl owner;

    final ImageView iv_qr_bg;

    final ResultCallback callback;

    final ImageView iv_qr;

    SubscriptionCallback(SubscriptionImpl subscription, ImageView qrBackgroundImageView, ResultCallback resultCallback, ImageView imageView) {
        this.owner = subscription;
        this.iv_qr_bg = qrBackgroundImageView;
        this.callback = resultCallback;
        this.iv_qr = imageView;
    }

    @Override
    public void onError(int code, String msg) {
        if (this.callback != null) {
            this.callback.onError(msg);
        }
    }

    final void loadQrCode(String str) {
        GlideUtil.load(iv_qr, str, new QrLoadListener(this));
    }

    final void loadBackground(String str) {
        GlideUtil.load(iv_qr_bg, str, new BackgroundLoadListener(this));
    }

    /**
     * Each load listener calls this after setting its own flag. Whichever image finishes second
     * triggers onSuccess, so the order of completion does not matter.
     */
    final void checkBothLoaded() {
        if (owner.backgroundLoaded && owner.qrLoaded
                && this.callback != null) {
            this.callback.onSuccess();
        }
    }

    @Override
    public void onResponse(SubscriptionInfo subscription) {
        // Both downloads start together, and their callbacks may arrive in either order.
        FileUtil.downImageFile(subscription.getQR_code(), "Code", new QrDownloadCallback(this));
        FileUtil.downImageFile(subscription.getBackground(), "Subscription", new BackgroundDownloadCallback(this));
    }
}
