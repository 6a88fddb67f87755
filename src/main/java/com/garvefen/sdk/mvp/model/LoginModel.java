package com.garvefen.sdk.mvp.model;

import com.garvefen.sdk.bean.PhoneInfo;
import com.garvefen.sdk.bean.UserInfo;
import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.callback2.ValueCallback2;

/**
 * 手机验证/绑定模型
 */
public interface LoginModel {

    void checkPhoneCode(String phone, String code, ResultCallback callback);

    void bindNewPhone(String oldPhone, String code, String newPhone,
                        ValueCallback2<UserInfo> callback);

    void bind(String phone, String code, ResultCallback callback);

    void fetchPhoneInfo(String phone, ValueCallback2<PhoneInfo> callback);

    void changePhone(String oldPhone, String password, String code, String newPhone,
                     String newCode, ValueCallback2<UserInfo> callback);

    void resetPassword(String account, String password, String phone, String code,
                       ResultCallback callback);
}
