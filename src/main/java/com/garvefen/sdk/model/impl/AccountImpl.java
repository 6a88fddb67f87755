/*
 * Checks login and verification input locally and reports the first failing rule through
 * ResultCallback.onError, so bad input never reaches the network. Input that passes goes to the
 * login manager from GameSdkManager, which answers the same callback. WeChat login first gets an
 * openId from WeChatManager and only then calls the login manager, while phone codes are requested
 * directly from SdkApi. Each method calls the callback it is given without a null check, so
 * callers must pass a non-null one.
 */
package com.garvefen.sdk.model.impl;

import android.text.TextUtils;

import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.api.SdkApi;
import com.garvefen.sdk.api.SdkConfig;
import com.garvefen.sdk.mvp.model.AccountModel;
import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.framework.okhttp.callback.StringCallback;
import com.garvefen.sdk.listener.BindListener;
import com.garvefen.sdk.wechat.WeChatManager;

import java.util.Map;

/**
 * 账号模型
 */

public class AccountImpl implements AccountModel {

    /**
     * Checks run in order and stop at the first failure: empty account, empty password, account
     * under 4 characters, password under 6, then the agreement. For example, account "abc" with
     * password "123456" and no agreement reports the account length, not the agreement.
     * TextUtils.isEmpty treats null as empty, so null input gets a message instead of a
     * NullPointerException.
     */
    @Override
    public void loginWithAccount(String account, String password,
                             boolean agreement, int agreementMode,
                             final ResultCallback callback) {
        if (TextUtils.isEmpty(account)) {
            callback.onError("账号不能为空~");
        } else if (TextUtils.isEmpty(password)) {
            callback.onError("密码不能为空~");
        } else if (account.length() < 4) {
            callback.onError("账号长度不能低于4位~");
        } else if (password.length() < 6) {
            callback.onError("密码长度不能低于6位~");
        } else if (!agreement && agreementMode == SdkConfig.loginMode) {
            callback.onError("请阅读并同意《用户注册服务协议》~");
        } else {
            GameSdkManager.getInstance().getLoginManager().loginByAccount(account, password
                    , callback);
        }
    }

    @Override
    public void verifyRealName(String name, String idCard, final ResultCallback callback) {
        if (TextUtils.isEmpty(name)) {
            callback.onError("姓名不能为空~");
        } else if (TextUtils.isEmpty(idCard)) {
            callback.onError("身份证不能为空~");
        } else {
            GameSdkManager.getInstance().getLoginManager().verifyRealName(name, idCard, callback);
        }
    }

    @Override
    public void loginWithPhone(String phone, String code, boolean agreement,
                               final ResultCallback callback) {
        if (TextUtils.isEmpty(phone)) {
            callback.onError("手机号不能为空~");
        } else if (TextUtils.isEmpty(code)) {
            callback.onError("验证码不能为空~");
        } else if (!agreement) {
            callback.onError("请阅读并同意《用户注册服务协议》~");
        } else {
            GameSdkManager.getInstance().getLoginManager().loginByCode(phone, code, callback);
        }
    }

    @Override
    public void loginWithWechat(boolean agreement, int agreementMode, final ResultCallback callback) {
        // Uses the same agreement rule as loginWithAccount. Once it passes, the WeChat login runs and
        // its openId is handed to loginByWechat, which posts it to wxLogin.
        if (!agreement && agreementMode == SdkConfig.loginMode) {
            callback.onError("请阅读并同意《用户注册服务协议》~");
        } else {
            WeChatManager.getInstance().login(new BindListener() {
                @Override
                public void onError() {
                    callback.onError("");
                }

                @Override
                public void onSuccess(String openId) {
                    GameSdkManager.getInstance().getLoginManager().loginByWechat(openId, callback);
                }
            });
        }
    }

    @Override
    public void loginWithParams(String param, Map<String, Object> parameters,
                                ResultCallback callback) {
        // No local checks are made; the value and map go straight to the login manager.
        GameSdkManager.getInstance().getLoginManager().loginWithExtras(param, parameters, callback);
    }

    @Override
    public void sendPhoneCode(String phone, String type, final ResultCallback callback) {
        if (TextUtils.isEmpty(phone)) {
            callback.onError("手机号不能为空~");
        } else {
            // Only the phone is checked. The response body is ignored and success carries no data,
            // while a request error forwards the server's message.
            SdkApi.sendPhoneCode(phone, type, new StringCallback() {
                @Override
                public void onError(int code, String msg) {
                    callback.onError(msg);
                }

                @Override
                public void onResponse(String data) {
                    callback.onSuccess();
                }
            });
        }
    }
}
