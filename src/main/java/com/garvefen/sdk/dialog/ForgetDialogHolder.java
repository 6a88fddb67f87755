/*
 * Remembers the most recently built ForgetDialog in a static field so that logout or exit can
 * close it through destroy.
 */
package com.garvefen.sdk.dialog;

/**
 * 登录界面之间的过渡弹窗（找回密码）：登出/退出时随其他模块一起关闭
 */
public class ForgetDialogHolder {
    private static ForgetDialog forgetDialog;

    static void attach(ForgetDialog dialog) {
        // If a different dialog is still showing it is dismissed first. Attaching the same
        // instance again leaves it as it is.
        if (forgetDialog != null && forgetDialog != dialog && forgetDialog.isShowing()) {
            forgetDialog.dismiss();
        }
        forgetDialog = dialog;
    }

    public static void destroy() {
        if (forgetDialog != null) {
            if (forgetDialog.isShowing()) {
                forgetDialog.dismiss();
            }
            forgetDialog = null;
        }
    }
}
