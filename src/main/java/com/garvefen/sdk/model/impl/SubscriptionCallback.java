/*
 * Drives the subscription page load. The JSON reply gives two image sources; each is downloaded by
 * FileUtil and then shown by GlideUtil, and the helper callbacks set the two flags on
 * SubscriptionImpl. Success is reported by whichever image finishes last, and a failure at any
 * stage goes to onError. The callback may be null, in which case nothing is reported.
 */
package com.garvefen.sdk.model.impl;

import android.widget.ImageView;

import com.garvefen.sdk.bean.SubscriptionInfo;
import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.framework.okhttp.callback.JsonCallback;
import com.garvefen.sdk.util.FileUtil;
import com.garvefen.sdk.util.GlideUtil;

class SubscriptionCallback extends JsonCallback<SubscriptionInfo> {
    final SubscriptionImpl owner;

    final ImageView backgroundView;

    final ResultCallback callback;

    final ImageView qrView;

    SubscriptionCallback(SubscriptionImpl subscription, ImageView backgroundView, ResultCallback resultCallback, ImageView qrView) {
        this.owner = subscription;
        this.backgroundView = backgroundView;
        this.callback = resultCallback;
        this.qrView = qrView;
    }

    @Override
    public void onError(int code, String msg) {
        if (this.callback != null) {
            this.callback.onError(msg);
        }
    }

    final void loadQrCode(String str) {
        GlideUtil.load(qrView, str, new QrLoadListener(this));
    }

    final void loadBackground(String str) {
        GlideUtil.load(backgroundView, str, new BackgroundLoadListener(this));
    }

    /**
     * Called after each image is set. If the QR code finishes first, qrLoaded is true and
     * backgroundLoaded is false, so nothing happens until the background sets its flag and calls
     * again.
     */
    final void checkBothLoaded() {
        if (owner.backgroundLoaded && owner.qrLoaded
                && this.callback != null) {
            this.callback.onSuccess();
        }
    }

    @Override
    public void onResponse(SubscriptionInfo subscription) {
        // Both downloads start at once and may finish in either order.
        FileUtil.downImageFile(subscription.getQR_code(), "Code", new QrDownloadCallback(this));
        FileUtil.downImageFile(subscription.getBackground(), "Subscription", new BackgroundDownloadCallback(this));
    }
}
