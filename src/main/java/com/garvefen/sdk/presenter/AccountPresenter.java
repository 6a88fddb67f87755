/*
 * Turns login, registration, phone-code and real-name actions from an AccountView into model
 * calls, reading the inputs from the view when each method runs. Every answer goes back to the
 * view: errors to onError, and success to onDismiss, except the phone code, which calls
 * onCodeSent. Once the view is detached or collected, getView returns a proxy whose methods return
 * null, false or zero, so late answers are dropped and inputs read from it come back null.
 * attachView must run before any method here, because getView reads the reference it creates.
 */
package com.garvefen.sdk.presenter;

import com.garvefen.sdk.mvp.model.AccountModel;
import com.garvefen.sdk.mvp.model.UserInfoModel;
import com.garvefen.sdk.mvp.view.AccountView;
import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.model.impl.AccountImpl;
import com.garvefen.sdk.model.impl.UserInfoImpl;

import java.util.Map;

/**
 * 账号Presenter
 */

public class AccountPresenter<T extends AccountView> extends BasePresenter<T> {

    /**
     * Protected so subclasses can use the account model directly; registration goes through the
     * separate user info model below.
     */
    protected final AccountModel model = new AccountImpl();

    private final UserInfoModel userInfoModel = new UserInfoImpl();

    /**
     * No local checks are made; the value and map are passed to the model unchanged.
     */
    public void loginWithParams(String param, Map<String, Object> parameters) {
        model.loginWithParams(param, parameters, new ResultCallback() {
            @Override
            public void onError(String msg) {
                getView().onError(msg);
            }

            @Override
            public void onSuccess() {
                getView().onDismiss();
            }
        });
    }

    public void sendPhoneCode() {
        // Sends the phone code request with type "registerOrLogin". onCodeSent only means the
        // code request succeeded.
        model.sendPhoneCode(getView().getPhone(), "registerOrLogin", new ResultCallback() {
            @Override
            public void onError(String msg) {
                getView().onError(msg);
            }

            @Override
            public void onSuccess() {
                getView().onCodeSent();
            }
        });
    }

    public void loginWithAccount() {
        // The view's agreement mode decides whether AccountImpl.loginWithAccount enforces the agreement.
        model.loginWithAccount(getView().getAccount(), getView().getPassword(),
                getView().isAgreed(), getView().getAgreementMode(), new ResultCallback() {
            @Override
            public void onError(String msg) {
                getView().onError(msg);
            }

            @Override
            public void onSuccess() {
                getView().onDismiss();
            }
        });
    }

    public void loginWithPhone() {
        // The phone login takes no agreement mode, so the agreement is always enforced for it.
        model.loginWithPhone(getView().getPhone(), getView().getSmsCode(), getView()
                .isAgreed(), new ResultCallback() {
            @Override
            public void onError(String msg) {
                getView().onError(msg);
            }

            @Override
            public void onSuccess() {
                getView().onDismiss();
            }
        });
    }

    public void loginWithWechat() {
        // The agreement mode decides whether the agreement is enforced before the WeChat login starts.
        model.loginWithWechat(getView().isAgreed(), getView()
                .getAgreementMode(), new ResultCallback() {
            @Override
            public void onError(String msg) {
                getView().onError(msg);
            }

            @Override
            public void onSuccess() {
                getView().onDismiss();
            }
        });
    }

    public void register() {
        // Account registration from a skin page; success dismisses the view.
        userInfoModel.register(getView().getAccount(), getView().getPassword(), getView()
                .isAgreed(), new ResultCallback() {
            @Override
            public void onError(String msg) {
                getView().onError(msg);
            }

            @Override
            public void onSuccess() {
                getView().onDismiss();
            }
        });
    }

    public void registerWithPhone() {
        // Phone, password, SMS code and agreement are read from the view at call time.
        userInfoModel.registerWithPhone(getView().getPhone(), getView().getPassword(), getView()
                .getSmsCode(), getView().isAgreed(), new ResultCallback() {
            @Override
            public void onError(String msg) {
                getView().onError(msg);
            }

            @Override
            public void onSuccess() {
                getView().onDismiss();
            }
        });
    }

    public void verifyRealName(String name, String idCard) {
        // The name and ID number are passed in rather than read from the view.
        model.verifyRealName(name, idCard, new ResultCallback() {
            @Override
            public void onError(String msg) {
                getView().onError(msg);
            }

            @Override
            public void onSuccess() {
                getView().onDismiss();
            }
        });
    }
}
