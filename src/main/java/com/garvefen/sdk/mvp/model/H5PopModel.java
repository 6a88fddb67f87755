package com.garvefen.sdk.mvp.model;

import android.widget.ImageView;

import com.garvefen.sdk.bean.H5PopInfo;
import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.callback2.ValueCallback2;

/**
 * H5弹窗模型
 */
public interface H5PopModel {

    void fetchH5Pop(ValueCallback2<H5PopInfo> callback);

    void confirmH5Pop(String key, String value, ResultCallback callback);

    void loadImage(ImageView imageView, String url, ResultCallback callback);
}
