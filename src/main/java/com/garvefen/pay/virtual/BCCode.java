package com.garvefen.pay.virtual;

/**
 * 回调给到调用方的状态码
 */
public class BCCode {

    /**
     * 登录成功
     */
    public static final int CODE_LOGIN_SUCCESS = 1;

    /**
     * 登陆失败。
     */
    public static final int CODE_LOGIN_FAIL = 2;

    /**
     * 注销成功
     */
    public static final int CODE_LOGOUT_SUCCESS = 3;

    /**
     * 注销失败。
     */
    public static final int CODE_LOGOUT_FAIL = 4;

    /**
     * 支付成功
     */
    public static final int CODE_PAY_SUCCESS = 5;

    /**
     * 支付失败
     */
    public static final int CODE_PAY_FAIL = 6;

    /**
     * 支付取消
     */
    public static final int CODE_PAY_CANCEL = 7;

    /**
     * 第三方SDK初始化 成功
     */
    public static final int CODE_INIT_SUCCESS = 8;

    /**
     * 第三方SDK初始化 失败
     */
    public static final int CODE_INIT_FAIL = 9;
}
