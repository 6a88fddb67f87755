/*
 * Fetches the H5 game URL through SdkApi.getNativeConfig and passes it on after EnvManager
 * mapping. Under a base override, the game page therefore loads from the same redirected address
 * as the API calls.
 */
package com.garvefen.sdk.framework;

import android.app.Activity;

import com.garvefen.sdk.api.SdkApi;
import com.garvefen.sdk.env.EnvManager;
import com.garvefen.sdk.framework.okhttp.callback.StringCallback;

/**
 * 向平台获取 H5 游戏地址 (native 接口, data 为地址)
 */
public class H5Url {

    public interface H5UrlListener {
        void onSuccess(String url);

        void onError(String message);
    }

    public static void getH5Url(Activity activity, final H5UrlListener listener) {
        SdkApi.getNativeConfig(activity, new StringCallback() {
            @Override
            public void onResponse(String data) {
                // 平台域名下的游戏地址同样按环境设置映射
                listener.onSuccess(EnvManager.getInstance().mapUrl(data));
            }

            @Override
            public void onError(int code, String msg) {
                // Only the message reaches the listener; the envelope code is dropped.
                listener.onError(msg);
            }
        });
    }
}
