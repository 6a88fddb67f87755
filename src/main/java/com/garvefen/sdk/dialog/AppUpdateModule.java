package com.garvefen.sdk.dialog;

import android.app.Activity;

/**
 * 实名认证（无实名奖励配置时）：只有姓名与身份证号输入，提交与提示同RealNameDialog。
 */
public class AppUpdateModule extends RealNameDialog {
    private static final DialogHolder<AppUpdateModule> HOLDER = new DialogHolder<AppUpdateModule>() {
        @Override
        protected AppUpdateModule create(Activity activity) {
            return new AppUpdateModule(activity);
        }
    };

    private AppUpdateModule(Activity activity) {
        super(activity);
    }

    public static void showRealNameView() {
        AppUpdateModule dialog = HOLDER.get();
        if (dialog != null) {
            dialog.showHint();
        }
    }

    public static void destroy() {
        HOLDER.destroy();
    }

    @Override
    public int getLayoutId() {
        return getLayoutRes("garvefen_dialog_account_authentication");
    }
}
