/*
 * Binds a phone to the current account, or changes the bound phone, using one dialog per game
 * activity whose layout showStep reshapes. open picks the first step from the stored account. The
 * get-code and submit buttons act according to the current step field, and presenter results come
 * back through onVerified and showStep. Changing the phone takes two rounds: the code for the old
 * phone is saved in oldCode when the verify step is submitted, then sent again together with the
 * new phone, its code and the password. A CodeCountDown limits code requests and is stopped on
 * every step change and on dismiss.
 */
package com.garvefen.sdk.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvefen.sdk.api.SdkConfig;
import com.garvefen.sdk.bean.PhoneInfo;
import com.garvefen.sdk.bean.UserInfo;
import com.garvefen.sdk.callback2.ClearableTextWatcher;
import com.garvefen.sdk.crypto.PreferenceStore;
import com.garvefen.sdk.mvp.view.BindView;
import com.garvefen.sdk.presenter.BindPresenter;
import com.garvefen.sdk.util.ToastUtil;

/**
 * 绑定手机（garvefen_dialog_bing_phone），由首页的绑定入口或登录后强制绑定的“其他绑定方式”打开。
 * 账号未绑定手机：输入手机号与验证码绑定，成功（第4步）后账号记为已绑定。
 * 已绑定：换绑，先用发到原手机号的验证码验证身份，再输入新手机号、验证码与新密码，
 * 成功（第15步）后账号与密码已存好。
 */
public class BindPhoneDialog extends BaseDialog<BindView, BindPresenter<BindView>> implements BindView {
    /**
     * Steps 1 to 3 are layouts kept in step. Steps 4 and 15 are final results: showStep handles
     * them by closing the dialog and never stores them.
     */
    private static final int STEP_BIND = 1;
    private static final int STEP_VERIFY_OLD = 2;
    private static final int STEP_NEW_PHONE = 3;
    private static final int STEP_BOUND = 4;
    private static final int STEP_CHANGED = 15;

    private static final DialogHolder<BindPhoneDialog> HOLDER = new DialogHolder<BindPhoneDialog>() {
        @Override
        protected BindPhoneDialog create(Activity activity) {
            return new BindPhoneDialog(activity);
        }
    };

    /**
     * Assigned after the BaseDialog constructor returns. This is enough because only the click
     * handlers, showStep and dismiss use it.
     */
    private final CodeCountDown codeCountDown = new CodeCountDown();
    private TextView titleView;
    private View closeView;
    private TextView oldPhoneText;
    private View phoneLayout;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView getCodeView;
    private EditText passwordInput;
    private TextView submitButton;
    private View waiveView;
    /**
     * The current layout step: STEP_BIND, STEP_VERIFY_OLD or STEP_NEW_PHONE. It stays 0 until open
     * has run for the first time.
     */
    private int step;
    private String oldPhone;
    /**
     * Saved at verify-submit time because showStep clears codeInput when it moves to the new-phone
     * step.
     */
    private String oldCode;
    /**
     * Set only when the bind step is submitted. It is the number written into the account on
     * STEP_BOUND.
     */
    private String phone;

    private BindPhoneDialog(Activity activity) {
        super(activity);
    }

    /**
     * 按当前账号是否已绑定手机，打开绑定或换绑
     */
    public static void open() {
        BindPhoneDialog dialog = HOLDER.get();
        if (dialog == null) {
            return;
        }
        UserInfo account = PreferenceStore.getCurrentInstance().getAccount();
        // The account counts as bound only when binded_phone is exactly 1. A missing account is
        // treated as unbound, so oldPhone stays null.
        boolean bound = account != null && account.getBinded_phone() == 1;
        dialog.oldPhone = bound ? account.getBind_phone() : null;
        // Clears earlier entries when the dialog is reopened. codeInput is cleared separately by
        // showStep.
        dialog.phoneInput.setText("");
        dialog.passwordInput.setText("");
        dialog.showStep(bound ? STEP_VERIFY_OLD : STEP_BIND);
        // Calling open while the dialog is visible restarts the flow at its first step without
        // showing it again.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public int getLayoutId() {
        return getLayoutRes("garvefen_dialog_bing_phone");
    }

    @Override
    protected BindPresenter<BindView> createPresenter() {
        return new BindPresenter<>();
    }

    @Override
    public void initViews(View parent) {
        titleView = parent.findViewById(getViewId("tv_ylhd_title"));
        closeView = parent.findViewById(getViewId("iv_ylhd_close"));
        closeView.setOnClickListener(this);
        oldPhoneText = parent.findViewById(getViewId("tv_ylhd_phone"));
        phoneLayout = parent.findViewById(getViewId("rl_ylhd_phone"));
        phoneInput = parent.findViewById(getViewId("et_ylhd_phone"));
        ImageView phoneClose = parent.findViewById(getViewId("iv_ylhd_phone_close"));
        phoneInput.addTextChangedListener(new ClearableTextWatcher(phoneInput, phoneClose));
        codeInput = parent.findViewById(getViewId("et_ylhd_code"));
        ImageView codeClose = parent.findViewById(getViewId("iv_ylhd_code_close"));
        codeInput.addTextChangedListener(new ClearableTextWatcher(codeInput, codeClose));
        getCodeView = parent.findViewById(getViewId("btn_ylhd_get_code"));
        getCodeView.setOnClickListener(this);
        passwordInput = parent.findViewById(getViewId("et_ylhd_pwd"));
        ImageView pwdClose = parent.findViewById(getViewId("iv_ylhd_pwd_close"));
        passwordInput.addTextChangedListener(new ClearableTextWatcher(passwordInput, pwdClose));
        submitButton = parent.findViewById(getViewId("btn_ylhd_next"));
        submitButton.setOnClickListener(this);
        waiveView = parent.findViewById(getViewId("tv_ylhd_phone_waive"));
        waiveView.setOnClickListener(this);
    }

    /**
     * Trimmed, so leading and trailing spaces never reach the presenter or the code request.
     */
    private static String text(EditText input) {
        return input.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == getCodeView.getId()) {
            // In the verify step the code goes to the stored old phone with the unbinding action.
            // Otherwise it goes to the typed number with the binding action. For example, on a
            // bound account the first tap sends to oldPhone, and after onVerified the same button
            // sends to the new number that was typed.
            if (step == STEP_VERIFY_OLD) {
                codeCountDown.send(oldPhone, SdkConfig.UNTYING_ACTION, getCodeView, this);
            } else {
                codeCountDown.send(text(phoneInput), SdkConfig.BINDING_ACTION, getCodeView, this);
            }
        } else if (id == submitButton.getId()) {
            if (step == STEP_BIND) {
                phone = text(phoneInput);
                presenter.bindPhone(phone, text(codeInput));
            } else if (step == STEP_VERIFY_OLD) {
                oldCode = text(codeInput);
                presenter.verifyCode(oldPhone, oldCode);
            } else {
                presenter.changePhone(oldPhone, text(passwordInput), oldCode, text(phoneInput),
                        text(codeInput));
            }
        } else if (id == closeView.getId() || id == waiveView.getId()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Stops the countdown and restores the button label, so a later open starts with a button
        // that can be pressed.
        codeCountDown.cancel();
        super.dismiss();
    }

    @Override
    public void onVerified() {
        showStep(STEP_NEW_PHONE);
    }

    @Override
    public void showStep(int step) {
        // Marks the stored account as bound to the phone captured at bind submit and saves it,
        // then closes the dialog.
        if (step == STEP_BOUND) {
            UserInfo account = PreferenceStore.getCurrentInstance().getAccount();
            account.setBinded_phone(1);
            account.setBind_phone(phone);
            PreferenceStore.getCurrentInstance().saveAccount(account);
            ToastUtil.show(getHostActivity(), "手机号绑定成功");
            dismiss();
            return;
        }
        if (step == STEP_CHANGED) {
            ToastUtil.show(getHostActivity(), "手机号更换成功");
            dismiss();
            return;
        }
        this.step = step;
        // A countdown started for the old phone must not block sending a code to the new phone, so
        // it is stopped here.
        codeCountDown.cancel();
        codeInput.setText("");
        titleView.setText(step == STEP_BIND ? "绑定手机" : "更换手机");
        ((View) oldPhoneText.getParent()).setVisibility(step == STEP_VERIFY_OLD ? View.VISIBLE : View.GONE);
        // This is set even when the row is hidden. For an unbound account oldPhone is null.
        oldPhoneText.setText(oldPhone);
        phoneLayout.setVisibility(step == STEP_VERIFY_OLD ? View.GONE : View.VISIBLE);
        phoneInput.setHint(step == STEP_NEW_PHONE ? "请输入新手机号" : "请输入手机号");
        ((View) passwordInput.getParent()).setVisibility(step == STEP_NEW_PHONE ? View.VISIBLE : View.GONE);
        submitButton.setText(step == STEP_BIND ? "绑定" : step == STEP_VERIFY_OLD ? "下一步" : "确认更换");
    }

    /**
     * 本弹窗不查询账号绑定的手机号，原手机号取自当前账号
     */
    @Override
    public void showPhoneInfo(PhoneInfo phoneInfo) {
    }
}
