/*
 * Implements the H5 pop-up model. Pop-up info is fetched through SdkApi without a loading
 * indicator. A confirmed key/value pair is written to the current PreferenceStore and success is
 * reported at once. Images are loaded through GlideUtil.
 */
package com.garvefen.sdk.mvp.model.impl;

import android.widget.ImageView;

import com.garvefen.sdk.api.SdkApi;
import com.garvefen.sdk.bean.H5PopInfo;
import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.callback2.ValueResultCallback;
import com.garvefen.sdk.crypto.PreferenceStore;
import com.garvefen.sdk.mvp.model.H5PopModel;
import com.garvefen.sdk.util.GlideUtil;

/**
 * H5弹窗模型实现
 */
public class H5PopModelImpl implements H5PopModel {

    @Override
    public void fetchH5Pop(final ValueResultCallback<H5PopInfo> callback) {
        SdkApi.getH5Pop(new ValueJsonCallback<H5PopInfo>(callback) {
            @Override
            protected boolean needShowLoading() {
                // 后台请求，不打扰游戏
                return false;
            }
        });
    }

    /**
     * 记录在本地
     */
    @Override
    public void confirmH5Pop(String key, String value, ResultCallback callback) {
        // Confirmation is local only: no request is made, and onSuccess follows the write
        // directly.
        PreferenceStore.getCurrentInstance().putString(key, value);
        callback.onSuccess();
    }

    @Override
    public void loadImage(ImageView imageView, String url, ResultCallback callback) {
        // When and whether the callback fires is left to GlideUtil.
        GlideUtil.load(imageView, url, callback);
    }
}
