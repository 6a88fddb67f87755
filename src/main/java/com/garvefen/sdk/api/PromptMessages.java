/*
 * User-facing prompt strings in Chinese, held as public constants so callers share one wording.
 * They cover login and registration input checks, SMS code requests, the registration agreement,
 * app launching and payment states. The class has no behaviour; each value is used where its
 * message is shown.
 */
package com.garvefen.sdk.api;

public class PromptMessages {
    public static final String accountEmpty = "账号不能为空~";
    public static final String accountTooShort = "账号长度不能低于4位~";
    public static final String passwordEmpty = "密码不能为空~";
    public static final String passwordTooShort = "密码长度不能低于6位~";
    public static final String phoneEmpty = "手机号不能为空~";
    public static final String codeEmpty = "验证码不能为空~";
    public static final String agreementPrompt = "请阅读并同意《用户注册服务协议》~";
    public static final String nameEmpty = "姓名不能为空~";
    public static final String idCardEmpty = "身份证不能为空~";
    /**
     * Shown when a verification code is requested again before the earlier request allows it.
     */
    public static final String repeatCodeWait = "亲~不能重复点击获取验证码~";
    public static final String userAgreementTitle = "用户注册服务协议";
    public static final String appOpenFailed = "应用打开失败，可能未安装此应用~";
    public static final String featureNotInit = "功能未初始化~";
    public static final String selectPayMethod = "请选择支付方式~";
    public static final String paymentCancelled = "支付已取消~";
    public static final String noPayMethod = "没有获取到支付方式~";
    public static final String paymentPending = "支付已经进行，需要等待支付结果~";
    public static final String paymentFailed = "支付失败~";
}
