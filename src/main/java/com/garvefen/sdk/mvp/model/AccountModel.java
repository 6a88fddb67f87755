/*
 * Declares the account operations behind login: password, phone-code, WeChat and parameter-based
 * login, real-name verification and sending SMS codes. Each one reports success or an error
 * message through a ResultCallback.
 */
package com.garvefen.sdk.mvp.model;

import com.garvefen.sdk.callback2.ResultCallback;

import java.util.Map;

/**
 * 账号模型
 */
public interface AccountModel {

    void loginWithAccount(String account, String password, boolean agreement, int agreementMode,
                      ResultCallback callback);

    void verifyRealName(String name, String idCard, ResultCallback callback);

    void loginWithPhone(String phone, String code, boolean agreement, ResultCallback callback);

    void loginWithWechat(boolean agreement, int agreementMode, ResultCallback callback);

    void loginWithParams(String param, Map<String, Object> parameters, ResultCallback callback);

    void sendPhoneCode(String phone, String type, ResultCallback callback);
}
