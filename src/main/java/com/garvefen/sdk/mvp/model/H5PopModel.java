/*
 * Declares the H5 pop-up operations: fetching its info, recording a confirmed key/value pair, and
 * loading an image into an ImageView, each reported through a callback.
 */
package com.garvefen.sdk.mvp.model;

import android.widget.ImageView;

import com.garvefen.sdk.bean.H5PopInfo;
import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.callback2.ValueResultCallback;

/**
 * H5弹窗模型
 */
public interface H5PopModel {

    void fetchH5Pop(ValueResultCallback<H5PopInfo> callback);

    void confirmH5Pop(String key, String value, ResultCallback callback);

    void loadImage(ImageView imageView, String url, ResultCallback callback);
}
