/*
 * OkHttp interceptor configured through its Builder. When loggable is false, it only forwards the
 * request. Otherwise it logs the method and URL, times chain.proceed, and logs the status,
 * message, URL and elapsed milliseconds, all at the Builder's priority and tags. The Builder
 * defaults to not loggable, Log.DEBUG, and the tags Request and Response.
 */
package com.garvefen.sdk.framework.okhttp.log;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 打印请求与响应的日志, 只在 loggable 时输出
 */
public class LoggingInterceptor implements Interceptor {
    /**
     * The Builder itself is kept and read on each call, so changing it after build also changes
     * this interceptor.
     */
    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!builder.loggable) {
            return chain.proceed(request);
        }
        Log.println(builder.type, builder.requestTag, request.method() + " " + request.url());
        // nanoTime is monotonic, so the elapsed time is not affected by wall-clock changes.
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.println(builder.type, builder.responseTag, "<-- HTTP FAILED: " + e + " " + request.url());
            // The failure is logged, then rethrown so OkHttp still sees the error.
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        Log.println(builder.type, builder.responseTag,
                response.code() + " " + response.message() + " " + request.url() + " (" + tookMs + "ms)");
        return response;
    }

    public static class Builder {
        private boolean loggable;
        private Level level = Level.BASIC;
        private int type = Log.DEBUG;
        private String requestTag = "Request";
        private String responseTag = "Response";

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /**
         * 日志优先级, 取 android.util.Log 的 VERBOSE..ASSERT
         */
        public Builder log(int type) {
            this.type = type;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
