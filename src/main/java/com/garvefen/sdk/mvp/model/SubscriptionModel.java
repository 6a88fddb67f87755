/*
 * Declares loading the subscription background and QR images into two views, and copying the
 * official account name.
 */
package com.garvefen.sdk.mvp.model;

import android.widget.ImageView;

import com.garvefen.sdk.callback2.ResultCallback;

/**
 * 公众号关注模型
 */
public interface SubscriptionModel {

    void loadSubscription(ImageView backgroundView, ImageView qrView, ResultCallback callback);

    void copyOfficialAccountName();
}
