/*
 * Shared base for the request builders: the fluent setters store url and params and return the
 * concrete builder type through an unchecked cast, and subclasses read both in build.
 */
package com.garvefen.sdk.framework.okhttp.builder;

import com.garvefen.sdk.env.EnvManager;
import com.garvefen.sdk.framework.okhttp.request.RequestCall;

import java.util.Map;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Map<String, ?> params;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T params(Map<String, ?> params) {
        this.params = params;
        return (T) this;
    }

    /**
     * 请求地址, 经 EnvManager 映射平台域名
     */
    protected String requestUrl() {
        // Mapping happens at build time, so the base property is read then, not when url is set.
        return EnvManager.getInstance().mapUrl(url);
    }

    public abstract RequestCall build();
}
