/*
 * Starts a Douyin authorization for the user_info scope and reports the outcome to a BindListener.
 * bind stores the listener and builds a DouYinOpenApi from the client key in the stored init info.
 * It then gives the SDK a handler that forwards the later response to onAuthResult. Because the
 * response arrives afterwards through that handler, the listener the singleton holds at that
 * moment is the one called.
 */
package com.garvefen.sdk.douyin;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.open.aweme.api.DouYinOpenApi;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.BaseResp;
import com.bytedance.sdk.open.aweme.common.IApiEventHandler;
import com.garvefen.sdk.crypto.PreferenceStore;
import com.garvefen.sdk.listener.BindListener;
import com.garvefen.sdk.util.ToastUtil;

/**
 * desc   : 抖音授权绑定，成功时回调授权码
 */
public class DouyinManager {
    private static final String TAG = "DouyinApi";
    private static final String SCOPE_USER_INFO = "user_info";
    private static final String STATE_BIND = "douyin_bind";

    private static DouyinManager instance;
    /**
     * 最近一次绑定的回调，授权结果只回调给它
     */
    private BindListener bindListener;

    public static DouyinManager getInstance() {
        if (instance == null) {
            instance = new DouyinManager();
        }
        return instance;
    }

    /**
     * 抖音授权，client key 来自初始化配置 douyin_login_key
     */
    public void bind(Activity activity, BindListener listener) {
        this.bindListener = listener;
        String clientKey = PreferenceStore.getCurrentInstance().getInitInfo().getDouyin_login_key();
        DouYinOpenApi api = new DouYinOpenApi(activity, clientKey);
        Authorization.Request request = new Authorization.Request();
        request.scope = SCOPE_USER_INFO;
        request.state = STATE_BIND;
        // A false return is treated as failure to open the authorization page. The user sees a
        // toast and the listener gets onError directly, without passing through onAuthResult.
        if (!api.authorize(request, new IApiEventHandler() {
            @Override
            public void onResp(BaseResp resp) {
                onAuthResult(resp);
            }
        })) {
            ToastUtil.show(activity, "抖音授权打开失败~");
            if (listener != null) {
                listener.onError();
            }
        }
    }

    /**
     * 处理授权回调
     */
    private void onAuthResult(BaseResp resp) {
        if (resp.isSuccess()) {
            // Only on success is the response cast to Authorization.Response, to read the code
            // that the listener receives.
            String authCode = ((Authorization.Response) resp).authCode;
            if (bindListener != null) {
                bindListener.onSuccess(authCode);
            }
        } else {
            Log.e(TAG, "抖音授权失败，错误码：" + resp.errorCode + " " + resp.errorMsg);
            if (bindListener != null) {
                bindListener.onError();
            }
        }
    }
}
