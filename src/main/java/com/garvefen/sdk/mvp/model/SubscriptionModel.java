package com.garvefen.sdk.mvp.model;

import android.widget.ImageView;

import com.garvefen.sdk.callback2.ResultCallback;

/**
 * 公众号关注模型
 */
public interface SubscriptionModel {

    void loadSubscription(ImageView iv_qr_bg, ImageView iv_qr, ResultCallback callback);

    void copyOfficialAccountName();
}
