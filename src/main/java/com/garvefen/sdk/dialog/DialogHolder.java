/*
 * Creates one dialog per game activity on demand through create, and builds a new one when the
 * current game activity differs from the one the dialog was built for. destroy dismisses the
 * dialog and drops it.
 */
package com.garvefen.sdk.dialog;

import android.app.Activity;

import com.garvefen.sdk.GameSdkManager;

/**
 * 每个游戏Activity一个弹窗：游戏Activity不变时一直用同一个弹窗，换了Activity才重新创建。
 */
public abstract class DialogHolder<D extends BaseDialog<?, ?>> {
    private D dialog;

    protected abstract D create(Activity activity);

    /**
     * 当前游戏Activity的弹窗；没有游戏Activity或它正在关闭时为null
     */
    public D get() {
        Activity activity = GameSdkManager.getInstance().getActivity();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // Activities are compared by identity. A replaced dialog is only dropped from this holder
        // here, not dismissed.
        if (dialog == null || dialog.getHostActivity() != activity) {
            dialog = create(activity);
        }
        return dialog;
    }

    /**
     * 已创建的弹窗，没有时为null
     */
    public D current() {
        // Unlike get, this never creates a dialog and does not check whether the activity has
        // changed.
        return dialog;
    }

    /**
     * 关闭并丢弃弹窗，下次get重新创建
     */
    public void destroy() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
