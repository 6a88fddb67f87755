/*
 * Shows a title-and-message dialog on the SDK's current activity through one static instance.
 * showPermission builds or reuses the instance and, only when it is not already showing, writes
 * both texts and shows it, so a call during display leaves the old text in place.
 * dismissPermission hides it when the current activity is usable.
 */
package com.garvefen.sdk.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.ui.view.DialogView;
import com.garvefen.sdk.presenter.BasePresenter;
import com.garvefen.sdk.util.MResource;

public class PermissionDialog extends BaseDialog<DialogView, BasePresenter<DialogView>> {
    private static PermissionDialog INSTANCE;
    private TextView titleView;
    private TextView contentView;

    /**
     * Public, unlike LoadingDialog's constructor, so instances can also be built outside
     * showPermission.
     */
    public PermissionDialog(Activity activity) {
        super(activity, MResource.getStyleId(activity, "ylhd_dialog_activity_style"));
    }

    public static void dismissPermission() {
        Activity activity = GameSdkManager.getInstance().getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (INSTANCE != null && INSTANCE.isShowing()) {
            INSTANCE.dismiss();
        }
    }

    /**
     * titleView and contentView are assigned only in initViews, so they must have been found
     * before this runs.
     */
    private void setContent(String title, String content) {
        titleView.setText(title);
        contentView.setText(content);
        show();
    }

    public static void showPermission(String title, String content) {
        Activity activity = GameSdkManager.getInstance().getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A dialog built for an earlier activity is replaced.
        if (INSTANCE == null || INSTANCE.getHostActivity() != activity) {
            INSTANCE = new PermissionDialog(activity);
        }
        if (!INSTANCE.isShowing()) {
            INSTANCE.setContent(title, content);
        }
    }

    @Override
    protected BasePresenter<DialogView> createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public int getLayoutId() {
        return getLayoutRes("garvefen_dialog_permission");
    }

    @Override
    public void initViews(View parent) {
        titleView = parent.findViewById(getViewId("bc_permission_title"));
        contentView = parent.findViewById(getViewId("bc_permission_content"));
    }
}
