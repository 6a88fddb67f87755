/*
 * Builds a form-encoded POST RequestCall from params, sent to the mapped URL.
 */
package com.garvefen.sdk.framework.okhttp.builder;

import com.garvefen.sdk.framework.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 表单 POST 请求
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    @Override
    public RequestCall build() {
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // As in GetBuilder, each value goes through String.valueOf, so null becomes the
                // text null; FormBody URL-encodes names and values.
                formBuilder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        Request request = new Request.Builder().url(requestUrl()).post(formBuilder.build()).build();
        return new RequestCall(request);
    }
}
