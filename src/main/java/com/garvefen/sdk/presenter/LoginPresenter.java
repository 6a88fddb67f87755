/*
 * Checks phone codes and binds or replaces phones for a LoginView through the login model,
 * reporting errors to onError. A new phone binding saves the returned account before moving the
 * view to step 15. A plain binding moves it to step 4 without storing anything.
 */
package com.garvefen.sdk.presenter;

import com.garvefen.sdk.mvp.model.LoginModel;
import com.garvefen.sdk.mvp.view.LoginView;
import com.garvefen.sdk.bean.UserInfo;
import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.callback2.ValueResultCallback;
import com.garvefen.sdk.crypto.PreferenceStore;
import com.garvefen.sdk.mvp.model.impl.LoginModelImpl;

/**
 * 登录Presenter
 */

public class LoginPresenter<T extends LoginView> extends BasePresenter<T> {

    private final LoginModel model = new LoginModelImpl();

    /**
     * A successful check only calls onVerified, and nothing is stored.
     */
    public void verifyCode(String phone, String code) {
        model.checkPhoneCode(phone, code, new ResultCallback() {
            @Override
            public void onError(String msg) {
                getView().onError(msg);
            }

            @Override
            public void onSuccess() {
                getView().onVerified();
            }
        });
    }

    public void bindNewPhone(String oldPhone, String code, String newPhone) {
        // Only the old phone, one code and the new phone are sent. The reply is saved with
        // saveAccount only, and unlike BindPresenter.changePhone no password is stored.
        model.bindNewPhone(oldPhone, code, newPhone, new ValueResultCallback<UserInfo>() {
            @Override
            public void onError(String msg) {
                getView().onError(msg);
            }

            @Override
            public void onSuccess(UserInfo value) {
                PreferenceStore.getCurrentInstance().saveAccount(value);
                getView().showStep(15);
            }
        });
    }

    public void bindPhone(String phone, String code) {
        // Same call and step as BindPresenter.bindPhone.
        model.bind(phone, code, new ResultCallback() {
            @Override
            public void onError(String msg) {
                getView().onError(msg);
            }

            @Override
            public void onSuccess() {
                getView().showStep(4);
            }
        });
    }
}
