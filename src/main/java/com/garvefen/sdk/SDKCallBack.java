/*
 * Callback interface the host implements to receive results. It pairs success and failure methods
 * for init, login, pay, game account, chat and logout, and each failure carries an int code and a
 * message; exit stands alone.
 */
package com.garvefen.sdk;

public interface SDKCallBack {
    /**
     * 初始化成功
     */
    void initSuccess();

    /**
     * 初始化失败
     */
    void initFailed(int code, String msg);

    /**
     * 退出游戏
     */
    void exit();

    /**
     * 登录成功
     */
    void loginSuccess(String uid, String token, long expireTime);

    /**
     * 登录失败
     */
    void loginFailed(int code, String msg);

    /**
     * 支付成功
     */
    void paySuccess(String orderId);

    /**
     * 支付失败
     */
    void payFailed(int code, String msg);

    /**
     * 设置游戏角色成功
     */
    void gameAccountSuccess();

    /**
     * 设置游戏角色失败
     */
    void gameAccountFailed(int code, String msg);

    void chatSuccess();

    void chatFailed(int code, String msg);

    /**
     * 退出登录成功
     */
    void logoutSuccess();

    /**
     * 退出登录失败
     */
    void logoutFailed(int code, String msg);
}
