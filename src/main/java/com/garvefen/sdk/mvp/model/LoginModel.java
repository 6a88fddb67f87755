/*
 * Declares the phone-based account operations: checking an SMS code, binding or rebinding a phone,
 * and looking up the phone bound to an account. It also covers changing phone with a new password
 * and resetting a password. Rebinding and changing phone return the updated UserInfo; the other
 * operations report only success or an error.
 */
package com.garvefen.sdk.mvp.model;

import com.garvefen.sdk.bean.PhoneInfo;
import com.garvefen.sdk.bean.UserInfo;
import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.callback2.ValueResultCallback;

/**
 * 手机验证/绑定模型
 */
public interface LoginModel {

    void checkPhoneCode(String phone, String code, ResultCallback callback);

    void bindNewPhone(String oldPhone, String code, String newPhone,
                        ValueResultCallback<UserInfo> callback);

    void bind(String phone, String code, ResultCallback callback);

    void fetchPhoneInfo(String phone, ValueResultCallback<PhoneInfo> callback);

    void changePhone(String oldPhone, String password, String code, String newPhone,
                     String newCode, ValueResultCallback<UserInfo> callback);

    void resetPassword(String account, String password, String phone, String code,
                       ResultCallback callback);
}
