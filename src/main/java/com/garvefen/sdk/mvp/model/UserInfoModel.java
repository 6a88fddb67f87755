/*
 * Declares fetching the current user's info and registering by account and password, or by phone,
 * password and SMS code. Each registration takes an agreement flag.
 */
package com.garvefen.sdk.mvp.model;

import com.garvefen.sdk.bean.UserInfo;
import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.callback2.ValueResultCallback;

/**
 * 用户信息模型
 */
public interface UserInfoModel {

    void fetchUserInfo(ValueResultCallback<UserInfo> callback);

    void register(String account, String password, boolean agreement, ResultCallback callback);

    void registerWithPhone(String phone, String password, String code, boolean agreement,
                           ResultCallback callback);
}
