/*
 * Registers an account and fetches user info for a RegisterView through UserInfoImpl.
 */
package com.garvefen.sdk.presenter;

import com.garvefen.sdk.mvp.model.UserInfoModel;
import com.garvefen.sdk.mvp.view.RegisterView;
import com.garvefen.sdk.bean.UserInfo;
import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.callback2.ValueResultCallback;
import com.garvefen.sdk.model.impl.UserInfoImpl;

/**
 * 注册Presenter
 */

public class RegisterPresenter<T extends RegisterView> extends BasePresenter<T> {

    private final UserInfoModel model = new UserInfoImpl();

    public void register() {
        // Same validation as AccountPresenter.register, but success calls onRegisterSuccess
        // instead of dismissing the view.
        model.register(getView().getAccount(), getView().getPassword(), getView()
                .isAgreed(), new ResultCallback() {
            @Override
            public void onError(String msg) {
                getView().onError(msg);
            }

            @Override
            public void onSuccess() {
                getView().onRegisterSuccess();
            }
        });
    }

    public void fetchUserInfo() {
        // The user info comes from the guest-login request in UserInfoImpl.fetchUserInfo and is
        // shown as returned.
        model.fetchUserInfo(new ValueResultCallback<UserInfo>() {
            @Override
            public void onError(String msg) {
                getView().onError(msg);
            }

            @Override
            public void onSuccess(UserInfo value) {
                getView().showUserInfo(value);
            }
        });
    }
}
