/*
 * Builds a GET RequestCall whose query string holds each entry of params, appended to the mapped
 * URL.
 */
package com.garvefen.sdk.framework.okhttp.builder;

import com.garvefen.sdk.framework.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET 请求, 参数拼在地址后面
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(requestUrl()).newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Values pass through String.valueOf, so a null value is sent as the text null.
                // Query parameters already present on the URL are kept.
                urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        Request request = new Request.Builder().url(urlBuilder.build()).get().build();
        return new RequestCall(request);
    }
}
