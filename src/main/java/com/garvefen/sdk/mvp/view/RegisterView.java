/*
 * Registration view: supplies account, password and agreement state, and shows the result and user
 * info.
 */
package com.garvefen.sdk.mvp.view;

import com.garvefen.sdk.bean.UserInfo;

/**
 * 注册View
 */
public interface RegisterView extends DialogView {

    String getAccount();

    String getPassword();

    boolean isAgreed();

    void onRegisterSuccess();

    void showUserInfo(UserInfo userInfo);
}
