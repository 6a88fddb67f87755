/*
 * Confirms exit by passing the caller's callback straight to LoginManager.exitSdk. If no
 * LoginManager is available yet, it reports an initialization error instead of calling it.
 */
package com.garvefen.sdk.mvp.model.impl;

import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.callback.LoginManager;
import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.mvp.model.DialogModel;

/**
 * 退出确认模型：确认后退出SDK
 */
public class DialogModelImpl implements DialogModel {

    @Override
    public void confirm(ResultCallback callback) {
        LoginManager loginManager = GameSdkManager.getInstance().getLoginManager();
        if (loginManager == null) {
            callback.onError("SDK尚未初始化成功");
            return;
        }
        loginManager.exitSdk(callback);
    }
}
