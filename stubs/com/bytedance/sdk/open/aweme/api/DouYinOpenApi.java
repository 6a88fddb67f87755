// Stand-in for the Douyin open SDK (com.bytedance.sdk.open.aweme), which is not available here.
// Authorisation needs the Douyin app or its web login, neither of which exists here: authorize
// only keeps the request pending. It is answered only by a test's own call, answerPending (the
// user agreed; the answer carries the given auth code) or failPending (the given error), which
// hands the answer to the request's handler on the main thread, as the SDK does on return from
// Douyin.
package com.bytedance.sdk.open.aweme.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.IApiEventHandler;

public class DouYinOpenApi {

    private static Authorization.Request pendingRequest;
    private static IApiEventHandler pendingHandler;

    private final Activity activity;
    private final String clientKey;

    public DouYinOpenApi(Activity activity, String clientKey) {
        this.activity = activity;
        this.clientKey = clientKey;
    }

    /**
     * Starts an authorisation. Refused (false) without a client key, a live activity or a scope.
     * A new request replaces one still pending.
     */
    public boolean authorize(Authorization.Request request, IApiEventHandler handler) {
        if (TextUtils.isEmpty(clientKey) || activity == null || activity.isFinishing()
                || request == null || TextUtils.isEmpty(request.scope)) {
            return false;
        }
        synchronized (DouYinOpenApi.class) {
            pendingRequest = request;
            pendingHandler = handler;
        }
        return true;
    }

    /**
     * A test's call: the user agreed. False when no authorisation is pending.
     */
    public static boolean answerPending(String authCode) {
        Authorization.Response response = new Authorization.Response();
        response.errorCode = 0;
        response.authCode = authCode;
        return deliver(response);
    }

    /**
     * A test's call: the authorisation ended with the given error. False when none is pending.
     */
    public static boolean failPending(int errorCode, String errorMsg) {
        Authorization.Response response = new Authorization.Response();
        response.errorCode = errorCode;
        response.errorMsg = errorMsg;
        return deliver(response);
    }

    private static boolean deliver(final Authorization.Response response) {
        final IApiEventHandler handler;
        synchronized (DouYinOpenApi.class) {
            if (pendingRequest == null) {
                return false;
            }
            response.state = pendingRequest.state;
            handler = pendingHandler;
            pendingRequest = null;
            pendingHandler = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onResp(response);
            }
        });
        return true;
    }
}
