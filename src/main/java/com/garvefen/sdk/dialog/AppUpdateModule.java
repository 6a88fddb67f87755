package com.garvefen.sdk.dialog;

import android.app.Activity;

import com.garvefen.sdk.GameSdkManager;

/**
 * 实名认证（无实名奖励配置时）：只有姓名与身份证号输入，提交与提示同RealNameDialog。
 */
public class AppUpdateModule extends RealNameDialog {
    private static AppUpdateModule INSTANCE;

    private AppUpdateModule(Activity activity) {
        super(activity);
    }

    public static void showRealNameView() {
        Activity activity = GameSdkManager.getInstance().getActivity2();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (INSTANCE == null || INSTANCE.getHostActivity() != activity) {
            INSTANCE = new AppUpdateModule(activity);
        }
        INSTANCE.showHint();
    }

    public static void destroy() {
        if (INSTANCE != null) {
            if (INSTANCE.isShowing()) {
                INSTANCE.dismiss();
            }
            INSTANCE = null;
        }
    }

    @Override
    public int getLayoutId() {
        return getLayoutRes("garvefen_dialog_account_authentication");
    }
}
