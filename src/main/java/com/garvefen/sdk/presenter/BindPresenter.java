/*
 * Runs the phone binding, phone change and password recovery steps for a BindView through the
 * login model. On success it moves the view through numbered steps: 4 after binding, and 15 after
 * a phone change or password reset. The phone change and reset also write to the current
 * PreferenceStore.
 */
package com.garvefen.sdk.presenter;

import com.garvefen.sdk.mvp.model.LoginModel;
import com.garvefen.sdk.mvp.view.BindView;
import com.garvefen.sdk.bean.PhoneInfo;
import com.garvefen.sdk.bean.UserInfo;
import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.callback2.ValueResultCallback;
import com.garvefen.sdk.crypto.PreferenceStore;
import com.garvefen.sdk.mvp.model.impl.LoginModelImpl;

/**
 * 绑定Presenter
 */

public class BindPresenter<T extends BindView> extends BasePresenter<T> {

    private final LoginModel model = new LoginModelImpl();

    /**
     * The same checkPhoneCode call as LoginPresenter.verifyCode; success only calls onVerified.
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

    public void bindPhone(String phone, String code) {
        // Success shows step 4, the same as LoginPresenter.bindPhone.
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

    public void fetchPhoneInfo(String phone) {
        // The phone info is shown as returned; nothing is stored.
        model.fetchPhoneInfo(phone, new ValueResultCallback<PhoneInfo>() {
            @Override
            public void onError(String msg) {
                getView().onError(msg);
            }

            @Override
            public void onSuccess(PhoneInfo value) {
                getView().showPhoneInfo(value);
            }
        });
    }

    public void changePhone(String oldPhone, String password, String code, String newPhone,
                            String newCode) {
        // The old phone's code and the new phone's code are sent in one request, and the password
        // reaches the store only after the model reports success.
        model.changePhone(oldPhone, password, code, newPhone, newCode, new ValueResultCallback<UserInfo>() {
            @Override
            public void onError(String msg) {
                getView().onError(msg);
            }

            @Override
            public void onSuccess(UserInfo value) {
                // The account is saved first. The password passed in is then stored under the
                // account name in the returned UserInfo, not under oldPhone.
                PreferenceStore.getCurrentInstance().saveAccount(value);
                PreferenceStore.getCurrentInstance().saveAccountPassword(value
                        .getAccount(), password);
                getView().showStep(15);
            }
        });
    }

    /**
     * 找回密码：成功后把新密码存到该账号下，View进入第15步
     */
    public void resetPassword(String account, String password, String phone, String code) {
        model.resetPassword(account, password, phone, code, new ResultCallback() {
            @Override
            public void onError(String msg) {
                getView().onError(msg);
            }

            @Override
            public void onSuccess() {
                PreferenceStore.getCurrentInstance().saveAccountPassword(account, password);
                getView().showStep(15);
            }
        });
    }
}
