/*
 * Shows a centered, wrap-content, non-cancelable loading spinner on the SDK's current activity
 * through one static instance. showLoading builds or reuses the instance and shows it,
 * dismissLoading hides it but keeps the instance, and destroy hides it and clears the instance.
 * showLoading and dismissLoading return early when the current activity is null or finishing.
 */
package com.garvefen.sdk.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.android.widgets.LoadingIndicatorView;
import com.garvefen.sdk.ui.view.DialogView;
import com.garvefen.sdk.presenter.BasePresenter;
import com.garvefen.sdk.util.MResource;

public class LoadingDialog extends BaseDialog<DialogView, BasePresenter<DialogView>> {

    private static LoadingDialog INSTANCE;

    private LoadingDialog(Activity activity) {
        super(activity, MResource.getStyleId(activity, "ylhd_dialog_activity_style"));
        // cancelable is a BaseDialog field; it is set false here for every loading instance.
        cancelable = false;
    }

    public static void dismissLoading() {
        Activity activity = GameSdkManager.getInstance().getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (INSTANCE != null && INSTANCE.isShowing()) {
            INSTANCE.dismiss();
        }
    }

    /**
     * Closes the spinner and drops the instance, so the next showLoading builds one on the
     * activity current then.
     */
    public static void destroy() {
        // Unlike dismissLoading, this skips the current-activity check, so it still dismisses
        // while that activity is finishing.
        if (INSTANCE != null) {
            if (INSTANCE.isShowing()) {
                INSTANCE.dismiss();
            }
            INSTANCE = null;
        }
    }

    public static void showLoading() {
        Activity activity = GameSdkManager.getInstance().getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A dialog built for an earlier activity is replaced.
        if (INSTANCE == null || INSTANCE.getHostActivity() != activity) {
            INSTANCE = new LoadingDialog(activity);
        }
        if (!INSTANCE.isShowing()) {
            INSTANCE.show();
        }
    }

    @Override
    protected BasePresenter<DialogView> createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public int getLayoutId() {
        return getLayoutRes("garvefen_dialog_loading");
    }

    @Override
    public void initViews(View parent) {
        LoadingIndicatorView indicator = parent.findViewById(getViewId("ylhd_loading_indicator"));
        // The spinner colour is set in code after the views are found, replacing whatever the
        // layout gave it.
        indicator.setIndicatorColor(Color.parseColor("#333333"));
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
