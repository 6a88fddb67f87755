/*
 * Receives the result of downloading the subscription background image and passes the string it
 * gets to SubscriptionCallback.loadBackground for display.
 */
package com.garvefen.sdk.model.impl;

import com.garvefen.sdk.callback2.ValueResultCallback;

class BackgroundDownloadCallback implements ValueResultCallback<String> {
    final SubscriptionCallback subscriptionCallback;

    BackgroundDownloadCallback(SubscriptionCallback subscriptionCallback) {
        this.subscriptionCallback = subscriptionCallback;
    }

    @Override
    public void onError(String error) {
        // A download failure is dropped when no result callback was given.
        if (this.subscriptionCallback.callback != null) {
            this.subscriptionCallback.callback.onError(error);
        }
    }

    @Override
    public void onSuccess(String info) {
        this.subscriptionCallback.loadBackground(info);
    }
}
