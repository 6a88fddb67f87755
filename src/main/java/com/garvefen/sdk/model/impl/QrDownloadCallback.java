/*
 * Receives the result of downloading the subscription QR code image and passes the string it gets
 * to SubscriptionCallback.loadQrCode.
 */
package com.garvefen.sdk.model.impl;

import com.garvefen.sdk.callback2.ValueResultCallback;

class QrDownloadCallback implements ValueResultCallback<String> {
    final SubscriptionCallback subscriptionCallback;

    QrDownloadCallback(SubscriptionCallback subscriptionCallback) {
        this.subscriptionCallback = subscriptionCallback;
    }

    @Override
    public void onError(String errorMsg) {
        // A download failure is forwarded with its own message, and dropped when no result
        // callback was given.
        if (this.subscriptionCallback.callback != null) {
            this.subscriptionCallback.callback.onError(errorMsg);
        }
    }

    @Override
    public void onSuccess(String url) {
        this.subscriptionCallback.loadQrCode(url);
    }
}
