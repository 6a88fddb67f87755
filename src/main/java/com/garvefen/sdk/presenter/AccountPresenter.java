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
     * Protected, so subclasses can call the model directly with the same AccountImpl instance.
     */
    protected final AccountModel model = new AccountImpl();

    private final UserInfoModel userInfoModel = new UserInfoImpl();

    /**
     * Success dismisses the view. The param and parameters are forwarded as given.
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

    public void registerOrLogin() {
        // Sends the phone code request with type "registerOrLogin". onLoginSuccess only means the
        // code request succeeded.
        model.sendPhoneCode(getView().getPhone(), "registerOrLogin", new ResultCallback() {
            @Override
            public void onError(String msg) {
                getView().onError(msg);
            }

            @Override
            public void onSuccess() {
                getView().onLoginSuccess();
            }
        });
    }

    public void registerFull() {
        // The view's login type decides whether AccountImpl.registerFull enforces the agreement.
        model.registerFull(getView().getAccount(), getView().getPassword(),
                getView().isAgreed(), getView().getLoginType(), new ResultCallback() {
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
        // Phone, SMS code and agreement are read from the view at call time, and success dismisses
        // the view.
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

    public void bindWechat() {
        // The login type decides whether the agreement is enforced before the WeChat login starts.
        model.bindWechat(getView().isAgreed(), getView()
                .getLoginType(), new ResultCallback() {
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
