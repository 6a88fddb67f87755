/*
 * Runs one prepared OkHttp request and reports its outcome through a Callback on the main thread.
 * execute calls onBefore on the main thread and only then enqueues, so the callback's setup
 * finishes before the network call starts. On OkHttp's worker thread, the response is checked for
 * cancellation, validated, parsed by the callback, and handed to sendSuccessResult or
 * sendFailResult. Both of those post back to the main thread and call onAfter before onResponse or
 * onError.
 */
package com.garvefen.sdk.framework.okhttp.request;

import com.garvefen.sdk.crypto.MainThreadUtil;
import com.garvefen.sdk.framework.okhttp.OkHttpUtils;
import com.garvefen.sdk.framework.okhttp.callback.Callback;
import com.garvefen.sdk.framework.okhttp.utils.L;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 一次请求: 在 OkHttp 线程执行, 结果回到主线程.
 * onAfter 在交付结果之前回调, 结果里再发起的请求不会被上一次的 onAfter 关掉加载框.
 */
public class RequestCall {
    private final Request request;
    /**
     * Every callback method receives this id, and it is 0 for every request.
     */
    private final int id = 0;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(final Callback callback) {
        // enqueue runs inside the same main-thread Runnable after onBefore, so the request is not
        // sent until onBefore has returned.
        MainThreadUtil.runOnMainThread(null, new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request, id);
                enqueue(callback);
            }
        });
    }

    private void enqueue(final Callback callback) {
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResult(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A call cancelled after its response arrived is reported as a failure with a
                    // "Canceled!" IOException instead of being parsed.
                    if (call.isCanceled()) {
                        sendFailResult(call, new IOException("Canceled!"), callback);
                        return;
                    }
                    if (!callback.validateResponse(response, id)) {
                        sendFailResult(call, new IOException("request failed , response's code is : " + response.code()), callback);
                        return;
                    }
                    // Parsing runs on OkHttp's thread, not the main thread. Anything
                    // parseNetworkResponse throws falls to the catch below and becomes onError.
                    Object o = callback.parseNetworkResponse(response, id);
                    sendSuccessResult(o, callback);
                } catch (Exception e) {
                    sendFailResult(call, e, callback);
                } finally {
                    // The body is closed in finally on every path, including failed validation or
                    // parsing, so the connection is released.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void sendFailResult(final Call call, final Exception e, final Callback callback) {
        // The URL and exception are logged on the calling thread, before the hop to the main
        // thread.
        L.e(request.url() + " " + e);
        MainThreadUtil.runOnMainThread(null, new Runnable() {
            @Override
            public void run() {
                callback.onAfter(id);
                callback.onError(call, e, id);
            }
        });
    }

    private void sendSuccessResult(final Object object, final Callback callback) {
        MainThreadUtil.runOnMainThread(null, new Runnable() {
            @Override
            public void run() {
                callback.onAfter(id);
                callback.onResponse(object, id);
            }
        });
    }
}
