/*
 * Holds one process-wide wrapper around an OkHttpClient and hands out new request builders.
 * getInstance creates a default client lazily, while initClient replaces the wrapper outright.
 */
package com.garvefen.sdk.framework.okhttp;

import com.garvefen.sdk.framework.okhttp.builder.GetBuilder;
import com.garvefen.sdk.framework.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static volatile OkHttpUtils mInstance;
    private final OkHttpClient mOkHttpClient;

    private OkHttpUtils(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient == null ? new OkHttpClient() : okHttpClient;
    }

    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        synchronized (OkHttpUtils.class) {
            // Each call replaces the instance, so callers that kept the previous one go on using
            // the previous client. Calling this before the first request avoids that split.
            mInstance = new OkHttpUtils(okHttpClient);
        }
        return mInstance;
    }

    /**
     * 未调用 initClient 时使用默认的 OkHttpClient
     */
    public static OkHttpUtils getInstance() {
        // Double-checked locking on the volatile field skips the lock once the instance exists.
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils(null);
                }
            }
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
