/*
 * Real-name verification without rewards: it reuses RealNameDialog's submit and hint logic with a
 * different layout and its own holder, and never fills the reward list.
 */
package com.garvefen.sdk.dialog;

import android.app.Activity;

/**
 * 实名认证（无实名奖励配置时）：只有姓名与身份证号输入，提交与提示同RealNameDialog。
 */
public class SimpleRealNameDialog extends RealNameDialog {
    private static final DialogHolder<SimpleRealNameDialog> HOLDER = new DialogHolder<SimpleRealNameDialog>() {
        @Override
        protected SimpleRealNameDialog create(Activity activity) {
            return new SimpleRealNameDialog(activity);
        }
    };

    private SimpleRealNameDialog(Activity activity) {
        super(activity);
    }

    public static void showRealNameView() {
        SimpleRealNameDialog dialog = HOLDER.get();
        // Shows only the hint; nothing happens when the holder gives null.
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
