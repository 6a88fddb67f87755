/*
 * Holds the current account name in a static field for the floating ball's home page; it is null
 * until set.
 */
package com.garvefen.sdk.ui.floating;

/**
 * 悬浮球首页显示的当前账号，登录成功（开启悬浮球时）设置
 */
public class FloatAccount {

    private static String account;

    public static void setAccount(String account) {
        FloatAccount.account = account;
    }

    public static String getAccount() {
        return account;
    }
}
