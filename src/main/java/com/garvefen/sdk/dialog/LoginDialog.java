/*
 * Shows the default login dialog, with an account-and-password page and a phone-and-SMS-code page
 * built from one layout. showPage picks a page and shows the dialog. initViews binds the views,
 * wires clicks and fills in saved values. onClick sends the login, code, register and other
 * actions to the presenter or to SkinUtil. The page field set by selectPage decides which
 * presenter login the login button calls. The code countdown is started by onCodeSent, checked
 * before a new code is requested and cancelled on dismiss.
 */
package com.garvefen.sdk.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvefen.sdk.callback2.ClearableTextWatcher;
import com.garvefen.sdk.crypto.PreferenceStore;
import com.garvefen.sdk.crypto.SkinUtil;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 默认登录界面（无皮肤时使用）：账号密码登录页与手机验证码登录页。
 * showPage(1) 按上次登录方式选页，2 为账号登录，3 为手机号登录。
 */
public class LoginDialog extends AccountViewDialog implements CompoundButton.OnCheckedChangeListener {
    /**
     * PAGE_FIRST is not a page of its own: selectPage turns it into the phone or account page from
     * the stored login type.
     */
    public static final int PAGE_FIRST = 1;
    public static final int PAGE_ACCOUNT = 2;
    public static final int PAGE_PHONE = 3;

    /**
     * PreferenceStore.getLoginType()：上次为手机号登录
     */
    private static final int LOGIN_TYPE_PHONE = 3;

    /**
     * Factory the holder uses to build this dialog; the private constructor is reachable only
     * through it.
     */
    private static final DialogHolder<LoginDialog> HOLDER = new DialogHolder<LoginDialog>() {
        @Override
        protected LoginDialog create(Activity activity) {
            return new LoginDialog(activity);
        }
    };

    private View accountTitle;
    private View accountPitch;
    private View phoneTitle;
    private View phonePitch;
    private View accountLayout;
    private View phoneLayout;
    private EditText accountInput;
    private EditText passwordInput;
    private CheckBox passwordToggle;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView getCodeView;
    private CheckBox privacyCheckBox;
    private View privacyText;
    private View findPwdView;
    private View loginButton;
    private View registerButton;
    private View wechatView;
    /**
     * Only selectPage writes this field, and the login button reads it to choose between phone and
     * account login.
     */
    private int page = PAGE_ACCOUNT;
    /**
     * Shared by three methods: get-code clicks send only while it is finished, onCodeSent starts
     * it and dismiss cancels it.
     */
    private final CodeCountDown codeCountDown = new CodeCountDown();

    private LoginDialog(Activity activity) {
        super(activity);
        // 登录为必经流程，不可点外部关闭
        cancelable = false;
    }

    /**
     * Picks the page before showing, so the dialog opens on the right page; if it is already
     * showing, only the page switches.
     */
    public static void showPage(int page) {
        LoginDialog dialog = HOLDER.get();
        if (dialog == null) {
            return;
        }
        dialog.selectPage(page);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissAll() {
        // Uses current() rather than get(), and does nothing when that gives null or the dialog is
        // not showing.
        LoginDialog dialog = HOLDER.current();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return getLayoutRes("garvefen_dialog_login");
    }

    @Override
    public void initViews(View parent) {
        accountTitle = parent.findViewById(getViewId("bc_login_account_title"));
        accountTitle.setOnClickListener(this);
        accountPitch = parent.findViewById(getViewId("bc_login_account_title_pitch"));
        phoneTitle = parent.findViewById(getViewId("bc_login_phone_title"));
        phoneTitle.setOnClickListener(this);
        phonePitch = parent.findViewById(getViewId("bc_login_phone_title_pitch"));
        //账号登录
        accountLayout = parent.findViewById(getViewId("bc_login_account_layout"));
        accountInput = parent.findViewById(getViewId("bc_login_account_et"));
        ImageView accountClose = parent.findViewById(getViewId("bc_login_account_et_close"));
        // Each input is paired with its close icon through a ClearableTextWatcher; the same
        // pattern repeats for password, phone and code.
        accountInput.addTextChangedListener(new ClearableTextWatcher(accountInput, accountClose));
        passwordInput = parent.findViewById(getViewId("bc_login_password_et"));
        ImageView passwordClose = parent.findViewById(getViewId("bc_login_password_et_close"));
        passwordInput.addTextChangedListener(new ClearableTextWatcher(passwordInput, passwordClose));
        passwordToggle = parent.findViewById(getViewId("bc_login_password_show_hide"));
        passwordToggle.setOnCheckedChangeListener(this);
        findPwdView = parent.findViewById(getViewId("bc_login_find_pwd"));
        findPwdView.setOnClickListener(this);
        //手机号登录
        phoneLayout = parent.findViewById(getViewId("bc_login_phone_layout"));
        phoneInput = parent.findViewById(getViewId("bc_login_phone_et"));
        ImageView phoneClose = parent.findViewById(getViewId("bc_login_phone_et_close"));
        phoneInput.addTextChangedListener(new ClearableTextWatcher(phoneInput, phoneClose));
        codeInput = parent.findViewById(getViewId("bc_login_code_et"));
        ImageView codeClose = parent.findViewById(getViewId("bc_login_code_et_close"));
        codeInput.addTextChangedListener(new ClearableTextWatcher(codeInput, codeClose));
        getCodeView = parent.findViewById(getViewId("bc_login_phone_get_code"));
        getCodeView.setOnClickListener(this);
        //隐私协议
        privacyCheckBox = parent.findViewById(getViewId("bc_login_privacy_checkbox"));
        privacyText = parent.findViewById(getViewId("bc_login_privacy_view"));
        privacyText.setOnClickListener(this);
        loginButton = parent.findViewById(getViewId("bc_login_login_btn"));
        loginButton.setOnClickListener(this);
        registerButton = parent.findViewById(getViewId("bc_login_register_btn"));
        registerButton.setOnClickListener(this);
        wechatView = parent.findViewById(getViewId("bc_login_wechat"));
        wechatView.setOnClickListener(this);
        // Runs last because it writes to the account, password and phone inputs and the password
        // toggle bound above.
        fillSavedAccount();
    }

    /**
     * 填入最近一次登录的账号密码与手机号
     */
    private void fillSavedAccount() {
        HashMap<String, String> accountPasswords = PreferenceStore.getCurrentInstance().getAccountPasswords();
        // Only the first key the map's iterator returns is used; an empty map leaves both fields
        // blank.
        Iterator<String> iterator = accountPasswords.keySet().iterator();
        if (iterator.hasNext()) {
            String account = iterator.next();
            accountInput.setText(account);
            passwordInput.setText(accountPasswords.get(account));
        }
        // The phone is filled separately from the account map, so it appears even when no account
        // was saved.
        phoneInput.setText(PreferenceStore.getCurrentInstance().getPhone());
        passwordToggle.setChecked(true);
        // setChecked only notifies listeners when the state changes, so the direct call masks the
        // password even if the box was already checked.
        onCheckedChanged(passwordToggle, true);
    }

    private void selectPage(int page) {
        if (page == PAGE_FIRST) {
            // For example, a stored login type of 3 opens the phone page, and any other value
            // opens the account page.
            page = PreferenceStore.getCurrentInstance().getLoginType() == LOGIN_TYPE_PHONE
                    ? PAGE_PHONE : PAGE_ACCOUNT;
        }
        this.page = page;
        boolean phone = page == PAGE_PHONE;
        accountLayout.setVisibility(phone ? View.GONE : View.VISIBLE);
        // The pitch markers switch between VISIBLE and INVISIBLE rather than GONE, so they keep
        // their space and the titles do not shift.
        accountPitch.setVisibility(phone ? View.INVISIBLE : View.VISIBLE);
        phoneLayout.setVisibility(phone ? View.VISIBLE : View.GONE);
        phonePitch.setVisibility(phone ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked means masked, as in RegisterDialog.
        setPasswordMasked(passwordInput, isChecked);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Matches the clicked view by its id against each stored view; unmatched ids do nothing.
        if (id == accountTitle.getId()) {
            selectPage(PAGE_ACCOUNT);
        } else if (id == phoneTitle.getId()) {
            selectPage(PAGE_PHONE);
        } else if (id == loginButton.getId()) {
            if (page == PAGE_PHONE) {
                presenter.loginWithPhone();
            } else {
                presenter.loginWithAccount();
            }
        } else if (id == getCodeView.getId()) {
            // While the countdown runs, taps are ignored, so a second code request cannot be sent
            // before it ends.
            if (codeCountDown.isFinished()) {
                presenter.sendPhoneCode();
            }
        } else if (id == registerButton.getId()) {
            // Closes this dialog before SkinUtil opens the register view; the find-password branch
            // below does the same for the forget view.
            dismiss();
            SkinUtil.showView(SkinUtil.REGISTER_VIEW);
        } else if (id == findPwdView.getId()) {
            dismiss();
            SkinUtil.showView(SkinUtil.FORGET_VIEW);
        } else if (id == privacyText.getId()) {
            showPrivacy();
        } else if (id == wechatView.getId()) {
            presenter.loginWithWechat();
        }
    }

    @Override
    public String getAccount() {
        // Each input getter returns trimmed text, so surrounding spaces never reach the caller.
        return accountInput.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return passwordInput.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        return phoneInput.getText().toString().trim();
    }

    @Override
    public String getSmsCode() {
        return codeInput.getText().toString().trim();
    }

    @Override
    public boolean isAgreed() {
        return privacyCheckBox.isChecked();
    }

    /**
     * 验证码已发送：开始倒计时
     */
    @Override
    public void onCodeSent() {
        codeCountDown.start(getCodeView);
    }

    @Override
    public void dismiss() {
        // Cancels the countdown before closing, on every dismissal path including the register and
        // find-password jumps.
        codeCountDown.cancel();
        super.dismiss();
    }
}
