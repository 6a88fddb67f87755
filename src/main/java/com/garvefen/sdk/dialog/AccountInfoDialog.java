/*
 * Shows a newly created account and password in a dialog that the back key and outside touches
 * cannot close, then saves a screenshot of its root layout and reports the outcome in the message
 * line. HOLDER keeps one dialog per game activity, so each showAccountInfo call refills the same
 * views rather than building new ones. The enter-game button is the only control in the layout
 * that closes the dialog.
 */
package com.garvefen.sdk.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garvefen.sdk.bean.SDKInitInfo;
import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.crypto.PreferenceStore;
import com.garvefen.sdk.crypto.ScreenshotUtil;
import com.garvefen.sdk.presenter.BasePresenter;
import com.garvefen.sdk.ui.view.DialogView;

/**
 * 注册成功后展示账号密码，并截图保存到相册，提醒玩家牢记。
 */
public class AccountInfoDialog extends BaseDialog<DialogView, BasePresenter<DialogView>> {
    /**
     * get returns null when there is no game activity or it is finishing, and builds a new dialog
     * when the game activity has changed since the last call.
     */
    private static final DialogHolder<AccountInfoDialog> HOLDER = new DialogHolder<AccountInfoDialog>() {
        @Override
        protected AccountInfoDialog create(Activity activity) {
            return new AccountInfoDialog(activity);
        }
    };

    private View rootLayout;
    private TextView accountText;
    private TextView passwordText;
    private TextView messageText;
    private TextView officialAccountText;
    private View enterGameView;

    private AccountInfoDialog(Activity activity) {
        super(activity);
        // Stored here and applied by BaseDialog.show, so the back key and outside touches cannot
        // dismiss this dialog.
        cancelable = false;
    }

    public static void showAccountInfo(String account, String password) {
        AccountInfoDialog dialog = HOLDER.get();
        // With no live game activity the call does nothing: no dialog is shown and no screenshot
        // is taken.
        if (dialog != null) {
            dialog.setAccountInfo(account, password);
        }
    }

    public static void destroy() {
        HOLDER.destroy();
    }

    private void setAccountInfo(String account, String password) {
        accountText.setText(account);
        passwordText.setText(password);
        // Clears the result text left from an earlier call before the new picture is taken.
        messageText.setText("");
        SDKInitInfo initInfo = PreferenceStore.getCurrentInstance().getInitInfo();
        // A missing init info and an empty name are treated the same way: the line is hidden with
        // GONE and takes no space.
        String officialAccount = initInfo == null ? null : initInfo.getOfficial_account_name();
        if (TextUtils.isEmpty(officialAccount)) {
            officialAccountText.setVisibility(View.GONE);
        } else {
            officialAccountText.setVisibility(View.VISIBLE);
            officialAccountText.setText("关注公众号：" + officialAccount);
        }
        show();
        // Captured after the layout pass so the picture holds the filled-in texts.
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                saveScreenshot();
            }
        });
    }

    private void saveScreenshot() {
        // Both outcomes only change the message text. The dialog stays open until the enter-game
        // button is pressed.
        ScreenshotUtil.captureView(getHostActivity(), rootLayout, new ResultCallback() {
            @Override
            public void onSuccess() {
                messageText.setText("账号密码已截图保存到相册");
            }

            @Override
            public void onError(String msg) {
                messageText.setText("截图保存失败，请牢记账号密码");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return getLayoutRes("garvefen_dialog_screenshot");
    }

    @Override
    protected BasePresenter<DialogView> createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public void initViews(View parent) {
        rootLayout = parent.findViewById(getViewId("bc_screenshot_root_layout"));
        accountText = parent.findViewById(getViewId("bc_screenshot_account"));
        passwordText = parent.findViewById(getViewId("bc_screenshot_password"));
        messageText = parent.findViewById(getViewId("bc_screenshot_msg"));
        officialAccountText = parent.findViewById(getViewId("bc_screenshot_official_account_name"));
        enterGameView = parent.findViewById(getViewId("bc_screenshot_enter_game"));
        // The click is handled by this dialog's onClick, which compares view ids and dismisses.
        enterGameView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == enterGameView.getId()) {
            dismiss();
        }
    }
}
