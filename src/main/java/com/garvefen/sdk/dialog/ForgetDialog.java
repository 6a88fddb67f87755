/*
 * Resets a password using two layouts in one dialog. Callers build it with new, and each
 * construction registers with ForgetDialogHolder. "Next" asks the presenter for the account's
 * phone info. showPhoneInfo stores the bound phone and switches to the reset layout, where sending
 * the code and submitting both use that stored phone. A done result (15) or the close button
 * returns to the login view through SkinUtil.showFirstView. Back goes from the reset layout to the
 * account layout, and from the account layout to login.
 */
package com.garvefen.sdk.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvefen.sdk.api.SdkConfig;
import com.garvefen.sdk.bean.PhoneInfo;
import com.garvefen.sdk.callback2.ClearableTextWatcher;
import com.garvefen.sdk.crypto.SkinUtil;
import com.garvefen.sdk.mvp.view.BindView;
import com.garvefen.sdk.presenter.BindPresenter;
import com.garvefen.sdk.util.ToastUtil;

/**
 * 找回密码：第1步输入账号，查询账号绑定的手机号；第2步向该手机号发验证码并设置新密码；
 * 成功（第15步）后回到登录界面，账号密码已存好。
 */
public class ForgetDialog extends BaseDialog<BindView, BindPresenter<BindView>>
        implements BindView, CompoundButton.OnCheckedChangeListener {
    private static final int STEP_ACCOUNT = 1;
    private static final int STEP_RESET = 2;
    private static final int STEP_DONE = 15;

    private View closeView;
    private View backView;
    private View accountLayout;
    private EditText accountInput;
    private View nextButton;
    private View resetLayout;
    private TextView phoneText;
    private EditText codeInput;
    private TextView getCodeView;
    private EditText passwordInput;
    private CheckBox passwordToggle;
    private View submitButton;
    /**
     * The field initialiser runs after the BaseDialog constructor, which is enough because
     * initViews does not use it.
     */
    private final CodeCountDown codeCountDown = new CodeCountDown();
    /**
     * Stays null until showPhoneInfo receives a bound phone for the entered account.
     */
    private String phone;

    public ForgetDialog(Activity activity, String account, int step) {
        super(activity);
        cancelable = false;
        // accountInput is already assigned here because initViews ran inside super(activity).
        accountInput.setText(account);
        // step picks the first layout: 2 shows the reset layout, 15 returns to login at once, and
        // any other value shows the account layout.
        showStep(step);
        // Registered last, so that any previously registered ForgetDialog that is still showing
        // gets dismissed.
        ForgetDialogHolder.attach(this);
    }

    @Override
    public int getLayoutId() {
        return getLayoutRes("garvefen_dialog_forget_pwd");
    }

    @Override
    protected BindPresenter<BindView> createPresenter() {
        return new BindPresenter<>();
    }

    @Override
    public void initViews(View parent) {
        closeView = parent.findViewById(getViewId("iv_ylhd_close"));
        closeView.setOnClickListener(this);
        backView = parent.findViewById(getViewId("ll_ylhd_back"));
        backView.setOnClickListener(this);
        //第1步：账号
        accountLayout = parent.findViewById(getViewId("ylhd_input_layout"));
        accountInput = parent.findViewById(getViewId("ylhd_input_ed"));
        ImageView accountClose = parent.findViewById(getViewId("ylhd_input_close"));
        accountInput.addTextChangedListener(new ClearableTextWatcher(accountInput, accountClose));
        nextButton = parent.findViewById(getViewId("ylhd_input_next"));
        nextButton.setOnClickListener(this);
        //第2步：验证码与新密码
        resetLayout = parent.findViewById(getViewId("rl_ylhd_find_pwd_two"));
        phoneText = parent.findViewById(getViewId("tv_ylhd_phone"));
        codeInput = parent.findViewById(getViewId("et_ylhd_code"));
        ImageView codeClose = parent.findViewById(getViewId("iv_ylhd_code_close"));
        codeInput.addTextChangedListener(new ClearableTextWatcher(codeInput, codeClose));
        getCodeView = parent.findViewById(getViewId("btn_ylhd_get_code"));
        getCodeView.setOnClickListener(this);
        passwordInput = parent.findViewById(getViewId("et_ylhd_pwd"));
        ImageView pwdClose = parent.findViewById(getViewId("iv_ylhd_pwd_close"));
        passwordInput.addTextChangedListener(new ClearableTextWatcher(passwordInput, pwdClose));
        passwordToggle = parent.findViewById(getViewId("ylhd_pwd_show_hide"));
        passwordToggle.setOnCheckedChangeListener(this);
        submitButton = parent.findViewById(getViewId("btn_ylhd_pwd_next"));
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked means masked, as in RegisterDialog.
        setPasswordMasked(passwordInput, isChecked);
    }

    private String getAccount() {
        return accountInput.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == nextButton.getId()) {
            // The result comes back through showPhoneInfo, or through onError if the request
            // fails.
            presenter.fetchPhoneInfo(getAccount());
        } else if (id == getCodeView.getId()) {
            // The code is sent to the phone stored from showPhoneInfo, not to anything the user
            // typed.
            codeCountDown.send(phone, SdkConfig.RESET_PASSWORD_ACTION, getCodeView, this);
        } else if (id == submitButton.getId()) {
            // The account is read again from the hidden account input, which still holds the text
            // used for the phone lookup.
            presenter.resetPassword(getAccount(), passwordInput.getText().toString().trim(), phone,
                    codeInput.getText().toString().trim());
        } else if (id == backView.getId()) {
            // The current step is taken from the reset layout's visibility, since this dialog
            // keeps no step field.
            if (resetLayout.getVisibility() == View.VISIBLE) {
                showStep(STEP_ACCOUNT);
            } else {
                backToLogin();
            }
        } else if (id == closeView.getId()) {
            backToLogin();
        }
    }

    private void backToLogin() {
        dismiss();
        SkinUtil.showFirstView();
    }

    @Override
    public void dismiss() {
        // The countdown is stopped on every close, including the close done by backToLogin.
        codeCountDown.cancel();
        super.dismiss();
    }

    @Override
    public void onVerified() {
        showStep(STEP_RESET);
    }

    @Override
    public void showStep(int step) {
        if (step == STEP_DONE) {
            ToastUtil.show(getHostActivity(), "密码修改成功，请重新登录");
            backToLogin();
            return;
        }
        // The two layouts exclude each other: STEP_RESET shows only resetLayout, and any other
        // step shows only accountLayout.
        accountLayout.setVisibility(step == STEP_RESET ? View.GONE : View.VISIBLE);
        resetLayout.setVisibility(step == STEP_RESET ? View.VISIBLE : View.GONE);
    }

    /**
     * 账号未绑定手机号时无法找回
     */
    @Override
    public void showPhoneInfo(PhoneInfo phoneInfo) {
        // The reset is allowed only when is_bind is exactly 1 and the phone is non-empty.
        // Otherwise the error toast is shown and the dialog stays on the account layout.
        if (phoneInfo == null || phoneInfo.getIs_bind() != 1 || TextUtils.isEmpty(phoneInfo.getPhone())) {
            onError("该账号未绑定手机号，请联系客服找回密码");
            return;
        }
        phone = phoneInfo.getPhone();
        phoneText.setText(phone);
        // onVerified switches to the reset layout, where the phone just stored is displayed.
        onVerified();
    }
}
