/*
 * Gets user info through the guest-login request, and validates account and phone registration
 * input before handing it to the login manager. The first failing check goes to onError with its
 * own message.
 */
package com.garvefen.sdk.model.impl;

import android.text.TextUtils;

import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.api.SdkApi;
import com.garvefen.sdk.mvp.model.UserInfoModel;
import com.garvefen.sdk.bean.UserInfo;
import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.callback2.ValueResultCallback;
import com.garvefen.sdk.framework.okhttp.callback.JsonCallback;

/**
 * 用户信息模型实现
 */

public class UserInfoImpl implements UserInfoModel {

    @Override
    public void fetchUserInfo(final ValueResultCallback<UserInfo> callback) {
        // The guest-login reply is passed on as the UserInfo result, and a failure passes on only
        // its message.
        SdkApi.loginAsGuest(new JsonCallback<UserInfo>() {
            @Override
            public void onResponse(UserInfo data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(msg);
            }
        });
    }

    @Override
    public void register(String account, String password, boolean agreement,
                         final ResultCallback callback) {
        // The order differs from AccountImpl.loginWithAccount: the agreement is checked before the
        // lengths and is always enforced. So account "abc", password "123456" and no agreement
        // reports the agreement here.
        if (TextUtils.isEmpty(account)) {
            callback.onError("账号不能为空~");
        } else if (TextUtils.isEmpty(password)) {
            callback.onError("密码不能为空~");
        } else if (!agreement) {
            callback.onError("请阅读并同意《用户注册服务协议》~");
        } else if (account.length() < 4) {
            callback.onError("账号长度不能低于4位~");
        } else if (password.length() < 6) {
            callback.onError("密码长度不能低于6位~");
        } else {
            GameSdkManager.getInstance().getLoginManager().registerAccount(account, password, callback);
        }
    }

    @Override
    public void registerWithPhone(String phone, String password, String code, boolean agreement,
                                  final ResultCallback callback) {
        // Phone, code and password are checked for emptiness, then the agreement, then only the
        // password length of at least 6; the phone and code get no length check.
        if (TextUtils.isEmpty(phone)) {
            callback.onError("手机号不能为空~");
        } else if (TextUtils.isEmpty(code)) {
            callback.onError("验证码不能为空~");
        } else if (TextUtils.isEmpty(password)) {
            callback.onError("密码不能为空~");
        } else if (!agreement) {
            callback.onError("请阅读并同意《用户注册服务协议》~");
        } else if (password.length() < 6) {
            callback.onError("密码长度不能低于6位~");
        } else {
            GameSdkManager.getInstance().getLoginManager().registerWithCode(phone, password, code
                    , callback);
        }
    }
}
