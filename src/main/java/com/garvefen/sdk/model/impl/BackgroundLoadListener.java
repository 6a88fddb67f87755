/*
 * Handles the outcome of loading the background image into its ImageView and marks that half of
 * the subscription page as ready.
 */
package com.garvefen.sdk.model.impl;

import android.graphics.Color;

import com.garvefen.sdk.callback2.ResultCallback;

class BackgroundLoadListener implements ResultCallback {
    final SubscriptionCallback subscriptionCallback;

    BackgroundLoadListener(SubscriptionCallback subscriptionCallback) {
        this.subscriptionCallback = subscriptionCallback;
    }

    @Override
    public void onError(String msg) {
        if (this.subscriptionCallback.callback != null) {
            // The library's message is replaced with a fixed text saying the background image
            // failed to load.
            this.subscriptionCallback.callback.onError("背景图片Glide加载失败！");
        }
    }

    @Override
    public void onSuccess() {
        // #00ffffff has alpha 00, so the view's background colour becomes fully transparent. The
        // flag is set before checkBothLoaded so that call can see it.
        this.subscriptionCallback.backgroundView.setBackgroundColor(Color.parseColor("#00ffffff"));
        this.subscriptionCallback.owner.backgroundLoaded = true;
        this.subscriptionCallback.checkBothLoaded();
    }
}
