/*
 * Handles the outcome of loading the QR code into its ImageView and marks that half of the
 * subscription page as ready.
 */
package com.garvefen.sdk.model.impl;

import com.garvefen.sdk.callback2.ResultCallback;

class QrLoadListener implements ResultCallback {
    final SubscriptionCallback subscriptionCallback;

    QrLoadListener(SubscriptionCallback subscriptionCallback) {
        this.subscriptionCallback = subscriptionCallback;
    }

    @Override
    public void onError(String msg) {
        if (this.subscriptionCallback.callback != null) {
            this.subscriptionCallback.callback.onError("二维码加载失败");
        }
    }

    @Override
    public void onSuccess() {
        // Setting the flag first lets checkBothLoaded report success when the background has
        // already finished.
        this.subscriptionCallback.owner.qrLoaded = true;
        this.subscriptionCallback.checkBothLoaded();
    }
}
