/*
 * Shows the official-account subscription dialog, but only after the model reports that loading
 * succeeded. show gets the single dialog from a DialogHolder and, if it is not already showing,
 * starts the load. On success the dialog shows itself; on error the message goes to its own
 * onError. The dialog handles two clicks: copying the account name and closing.
 */
package com.garvefen.sdk.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.dialog.BaseDialog;
import com.garvefen.sdk.dialog.DialogHolder;
import com.garvefen.sdk.model.impl.SubscriptionImpl;
import com.garvefen.sdk.mvp.model.SubscriptionModel;
import com.garvefen.sdk.presenter.BasePresenter;
import com.garvefen.sdk.ui.view.DialogView;

/**
 * 公众号关注：背景图与二维码都加载完成后显示，可复制公众号名称。
 */
public class SubscriptionLauncher {

    /**
     * Builds the dialog through create(activity). get can return null, which show checks.
     */
    private static final DialogHolder<SubscriptionDialog> HOLDER = new DialogHolder<SubscriptionDialog>() {
        @Override
        protected SubscriptionDialog create(Activity activity) {
            return new SubscriptionDialog(activity);
        }
    };

    /**
     * 只发起加载，图片加载完成后才显示
     */
    public static void show() {
        SubscriptionDialog dialog = HOLDER.get();
        // Skipping a dialog that is already showing avoids reloading images into a visible dialog.
        if (dialog != null && !dialog.isShowing()) {
            dialog.load();
        }
    }

    public static void destroy() {
        HOLDER.destroy();
    }

    private static class SubscriptionDialog extends BaseDialog<DialogView, BasePresenter<DialogView>> {
        private final SubscriptionModel model = new SubscriptionImpl();
        private ImageView backgroundView;
        private ImageView codeView;
        private View copyView;
        private View closeView;

        SubscriptionDialog(Activity activity) {
            super(activity);
        }

        @Override
        protected BasePresenter<DialogView> createPresenter() {
            return new BasePresenter<>();
        }

        @Override
        public int getLayoutId() {
            return getLayoutRes("garvefen_dialog_subscription");
        }

        @Override
        public void initViews(View parent) {
            backgroundView = parent.findViewById(getViewId("ylhd_subscription_bg"));
            codeView = parent.findViewById(getViewId("ylhd_subscription_code"));
            copyView = parent.findViewById(getViewId("ylhd_subscription_tv"));
            // The dialog itself listens to both views, and onClick tells them apart by view id.
            copyView.setOnClickListener(this);
            closeView = parent.findViewById(getViewId("ylhd_subscription_close"));
            closeView.setOnClickListener(this);
        }

        void load() {
            model.loadSubscription(backgroundView, codeView, new ResultCallback() {
                @Override
                public void onSuccess() {
                    // Prevents a second show call when the dialog is already visible.
                    if (!isShowing()) {
                        show();
                    }
                }

                @Override
                public void onError(String msg) {
                    // The qualified call reaches the dialog's onError, not this callback's method
                    // of the same name.
                    SubscriptionDialog.this.onError(msg);
                }
            });
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == copyView.getId()) {
                model.copyOfficialAccountName();
            } else if (v.getId() == closeView.getId()) {
                dismiss();
            }
        }
    }
}
