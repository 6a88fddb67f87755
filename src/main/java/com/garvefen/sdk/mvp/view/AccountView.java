/*
 * Login/registration view: supplies form input and the agreement state to the presenter, and is
 * told when a code has been sent.
 */
package com.garvefen.sdk.mvp.view;

/**
 * 账号登录/注册View
 */
public interface AccountView extends DialogView {

    String getAccount();

    String getPassword();

    String getPhone();

    String getSmsCode();

    /**
     * 是否勾选用户协议
     */
    boolean isAgreed();

    /**
     * 等于SdkConfig.loginMode时必须勾选协议
     */
    int getAgreementMode();

    /**
     * 验证码发送成功
     */
    void onCodeSent();
}
