/*
 * Tracks at most one account dialog and one alert dialog in two static fields, building each on
 * the Activity that GameSdkManager currently holds. Each show call dismisses the previous dialog
 * of its kind before creating a new one. AccountDialog clears its field on dismiss, so isCreated
 * and reshow reflect whether an account dialog is still pending. The heartbeat and pay-limit entry
 * points only forward to show or showMessage.
 */
package com.garvefen.sdk.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.bean.UserInfo;
import com.garvefen.sdk.crypto.PreferenceStore;
import com.garvefen.sdk.presenter.BasePresenter;
import com.garvefen.sdk.ui.view.DialogView;

/**
 * 账号中心与各类提示。
 * 账号中心/账号提示（garvefen_dialog_account_message）：显示当前账号，带消息时为提示（防沉迷、限额），
 * logout为true时按钮切换账号（结束本次登录，回调logoutSuccess），为false时按钮只关闭提示。
 * 提示框（garvefen_dialog_alert）：退出确认、初始化失败及心跳消息。
 */
public class AccountCentre {

    /**
     * Set by show and cleared by AccountDialog.dismiss, so a non-null value means an account
     * dialog was shown and not yet dismissed.
     */
    private static AccountDialog INSTANCE;
    /**
     * Unlike INSTANCE, this is not cleared when the alert is dismissed; it only holds the last
     * alert so the next showAlert can dismiss it.
     */
    private static MessageDialog ALERT;

    /**
     * 账号中心或账号提示尚未处理（未关闭）
     */
    public static boolean isCreated() {
        return INSTANCE != null;
    }

    public static void reshow() {
        // Only re-shows a dialog that exists but is hidden; a dismissed one is already null and is
        // not rebuilt.
        if (INSTANCE != null && !INSTANCE.isShowing()) {
            INSTANCE.show();
        }
    }

    /**
     * 账号中心
     */
    public static void show(boolean logout) {
        show(logout, null);
    }

    public static void show(boolean logout, String msg) {
        Activity activity = GameSdkManager.getInstance().getActivity();
        // No dialog is built without a live Activity; in that case the previous dialog, if any,
        // stays as it was.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (INSTANCE != null) {
            // The dismiss override nulls INSTANCE before the new dialog is assigned.
            INSTANCE.dismiss();
        }
        INSTANCE = new AccountDialog(activity);
        // setContent ends with show(), so the dialog appears only after its content is filled.
        INSTANCE.setContent(logout, msg);
    }

    /**
     * 心跳返回的防沉迷提示
     */
    public static void showHeartbeatNotice(boolean logout, String msg) {
        show(logout, msg);
    }

    /**
     * 支付限额提示
     */
    public static void showPayLimit(boolean logout, String msg) {
        show(logout, msg);
    }

    /**
     * 退出确认，确认后结束SDK并回调exit
     */
    public static void showExit() {
        showAlert("退出游戏", "确定要退出游戏吗？", "取消", "退出", new Runnable() {
            @Override
            public void run() {
                // Runs only for the confirm button, after the alert has been dismissed.
                GameSdkManager.getInstance().getLoginManager().exitSdk(null);
            }
        });
    }

    /**
     * 初始化失败等消息
     */
    public static void showMessage(String msg) {
        // A null cancel label selects the single-button layout.
        showAlert("提示", msg, null, "确定", null);
    }

    /**
     * 心跳返回的消息
     */
    public static void showHeartbeatMessage(String msg) {
        showMessage(msg);
    }

    private static void showAlert(String title, String content, String cancel, String confirm, Runnable onConfirm) {
        Activity activity = GameSdkManager.getInstance().getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (ALERT != null) {
            ALERT.dismiss();
        }
        ALERT = new MessageDialog(activity);
        ALERT.setContent(title, content, cancel, confirm, onConfirm);
    }

    private static class AccountDialog extends BaseDialog<DialogView, BasePresenter<DialogView>> {
        private TextView titleView;
        private TextView accountView;
        private TextView messageView;
        private TextView switchView;
        private View closeView;
        private boolean logout;

        AccountDialog(Activity activity) {
            super(activity);
        }

        /**
         * 关闭（含取消）即处理完毕，isCreated随之为false
         */
        @Override
        public void dismiss() {
            // The identity check means only the dialog currently held in INSTANCE can clear it; an
            // older dialog cannot clear a newer one.
            if (INSTANCE == this) {
                INSTANCE = null;
            }
            super.dismiss();
        }

        @Override
        protected BasePresenter<DialogView> createPresenter() {
            return new BasePresenter<>();
        }

        @Override
        public int getLayoutId() {
            return getLayoutRes("garvefen_dialog_account_message");
        }

        @Override
        public void initViews(View parent) {
            titleView = parent.findViewById(getViewId("tv_ylhd_title"));
            accountView = parent.findViewById(getViewId("tv_ylhd_user_name"));
            messageView = parent.findViewById(getViewId("tv_ylhd_show_message"));
            switchView = parent.findViewById(getViewId("tv_ylhd_cut_user"));
            switchView.setOnClickListener(this);
            closeView = parent.findViewById(getViewId("iv_ylhd_close"));
            closeView.setOnClickListener(this);
        }

        /**
         * 提示只能用按钮处理；账号中心可关闭、可取消
         */
        void setContent(boolean logout, String msg) {
            this.logout = logout;
            // Any non-empty message turns the account center into a notice: a different title, a
            // visible message line, and no close icon.
            boolean notice = !TextUtils.isEmpty(msg);
            titleView.setText(notice ? "温馨提示" : "账号中心");
            UserInfo account = PreferenceStore.getCurrentInstance().getAccount();
            // With no stored account the account line is hidden instead of showing empty text.
            accountView.setVisibility(account != null ? View.VISIBLE : View.GONE);
            if (account != null) {
                accountView.setText(account.getAccount());
            }
            messageView.setVisibility(notice ? View.VISIBLE : View.GONE);
            messageView.setText(msg);
            // With logout false the same button only dismisses, and is labelled as an
            // acknowledgement.
            switchView.setText(logout ? "切换账号" : "我知道了");
            closeView.setVisibility(notice ? View.GONE : View.VISIBLE);
            cancelable = !notice;
            show();
        }

        @Override
        public void onClick(View v) {
            // Clicks are matched by view id; the ids come from the getViewId lookups in initViews.
            if (v.getId() == switchView.getId()) {
                // Dismiss runs before reportLogout, so INSTANCE is already null, and isCreated
                // false, while the logout is reported.
                dismiss();
                if (logout) {
                    GameSdkManager.getInstance().getLoginManager().reportLogout();
                }
            } else if (v.getId() == closeView.getId()) {
                dismiss();
            }
        }
    }

    private static class MessageDialog extends BaseDialog<DialogView, BasePresenter<DialogView>> {
        private TextView titleView;
        private TextView contentView;
        private View doubleLayout;
        private View singleLayout;
        private TextView cancelView;
        private TextView confirmView;
        private TextView singleView;
        private Runnable onConfirm;

        MessageDialog(Activity activity) {
            super(activity);
        }

        @Override
        protected BasePresenter<DialogView> createPresenter() {
            return new BasePresenter<>();
        }

        @Override
        public int getLayoutId() {
            return getLayoutRes("garvefen_dialog_alert");
        }

        @Override
        public void initViews(View parent) {
            titleView = parent.findViewById(getViewId("ylhd_alert_title"));
            contentView = parent.findViewById(getViewId("ylhd_alert_content"));
            doubleLayout = parent.findViewById(getViewId("ylhd_alert_double_btn_layout"));
            singleLayout = parent.findViewById(getViewId("ylhd_alert_single_btn_layout"));
            cancelView = parent.findViewById(getViewId("ylhd_alert_cancel"));
            cancelView.setOnClickListener(this);
            confirmView = parent.findViewById(getViewId("ylhd_alert_confirm"));
            confirmView.setOnClickListener(this);
            singleView = parent.findViewById(getViewId("ylhd_alert_single"));
            singleView.setOnClickListener(this);
        }

        /**
         * cancel为null时只有一个按钮
         */
        void setContent(String title, String content, String cancel, String confirm, Runnable onConfirm) {
            this.onConfirm = onConfirm;
            titleView.setText(title);
            contentView.setText(content);
            // Only null selects one button; an empty cancel string still shows two buttons with a
            // blank cancel label.
            boolean twoButtons = cancel != null;
            doubleLayout.setVisibility(twoButtons ? View.VISIBLE : View.GONE);
            singleLayout.setVisibility(twoButtons ? View.GONE : View.VISIBLE);
            cancelView.setText(cancel);
            confirmView.setText(confirm);
            // The confirm label goes to both confirm views, so whichever layout is visible shows
            // it.
            singleView.setText(confirm);
            show();
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == cancelView.getId()) {
                dismiss();
            } else if (v.getId() == confirmView.getId() || v.getId() == singleView.getId()) {
                // The alert is already closed when onConfirm runs; the cancel button never runs
                // it.
                dismiss();
                if (onConfirm != null) {
                    onConfirm.run();
                }
            }
        }
    }
}
