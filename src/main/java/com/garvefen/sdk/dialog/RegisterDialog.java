/*
 * Account registration form. initViews finds and wires the inputs, the clear buttons, the password
 * visibility toggle and the click targets, then asks the presenter for user info; that info
 * arrives in fillUserInfo and pre-fills the account, password and token. The RegisterView getters
 * expose the trimmed inputs, the privacy box state and the token. A register click disables the
 * button until onRegisterSuccess or onError enables it again. On success the account and password
 * go to AccountInfoDialog and this dialog closes, while the two login links switch views through
 * SkinUtil and call onDismiss.
 */
package com.garvefen.sdk.dialog;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvefen.sdk.ui.view.RegisterView;
import com.garvefen.sdk.bean.UserInfo;
import com.garvefen.sdk.callback2.ClearableTextWatcher;
import com.garvefen.sdk.crypto.SkinUtil;
import com.garvefen.sdk.presenter.RegisterPresenter;

public class RegisterDialog extends
        BaseDialog<RegisterView, RegisterPresenter<RegisterView>>
        implements RegisterView, CompoundButton.OnCheckedChangeListener {

    private EditText accountInput;
    private EditText passwordInput;
    private CheckBox privacyCheckBox;
    private CheckBox passwordToggle;
    private TextView privacyText;
    private View registerButton;
    private TextView loginByAccountText;
    private TextView loginByPhoneText;
    /**
     * Set only in fillUserInfo and null until that runs; getToken returns it.
     */
    private String token;

    public RegisterDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return getLayoutRes("garvefen_dialog_register");
    }

    @Override
    protected RegisterPresenter<RegisterView> createPresenter() {
        return new RegisterPresenter<>();
    }

    @Override
    public void initViews(View parent) {
        //注册账号
        accountInput = parent.findViewById(getViewId("bc_register_account"));
        //清除账号
        ImageView closeView = parent.findViewById(getViewId("bc_register_account_close"));
        accountInput.addTextChangedListener(new ClearableTextWatcher(accountInput, closeView));
        //密码输入框
        passwordInput = parent.findViewById(getViewId("bc_register_password"));
        //密码关闭按钮
        ImageView pwdCloseView = parent.findViewById(getViewId("bc_register_password_close"));
        passwordInput.addTextChangedListener(new ClearableTextWatcher(passwordInput, pwdCloseView));
        //显示密码
        passwordToggle = parent.findViewById(getViewId("bc_register_password_show_hide"));
        passwordToggle.setOnCheckedChangeListener(this);
        //隐私协议
        privacyCheckBox = parent.findViewById(getViewId("bc_register_privacy_checkbox"));
        privacyText = parent.findViewById(getViewId("bc_register_privacy"));
        privacyText.setOnClickListener(this);
        //注册按钮
        registerButton = parent.findViewById(getViewId("bc_register_btn"));
        registerButton.setOnClickListener(this);
        //返回账号登录
        loginByAccountText = parent.findViewById(getViewId("bc_register_account_login"));
        loginByAccountText.setOnClickListener(this);
        //返回手机号登录
        loginByPhoneText = parent.findViewById(getViewId("bc_register_phone_login"));
        loginByPhoneText.setOnClickListener(this);
        // The fetch runs after every view is found, so fillUserInfo can write to them.
        presenter.fetchUserInfo();
    }

    @Override
    public String getAccount() {
        // Both getters trim, so surrounding spaces never reach registration or the account info
        // dialog.
        return accountInput.getText().toString().trim();
    }

    @Override
    public boolean isPrivacyChecked() {
        return privacyCheckBox.isChecked();
    }

    @Override
    public String getPassword() {
        return passwordInput.getText().toString().trim();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked means masked: true applies PasswordTransformationMethod, and false shows plain
        // text through HideReturnsTransformationMethod.
        if (buttonView.getId() == passwordToggle.getId()) {
            if (isChecked) {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == registerButton.getId()) {
            // Disabled before the request so repeat taps can't send it twice; onError and
            // onRegisterSuccess enable it again.
            registerButton.setEnabled(false);
            presenter.register();
        } else if (v.getId() == privacyText.getId()) {
            showPrivacy();
        } else if (v.getId() == loginByAccountText.getId()) {
            SkinUtil.showFirstView();
            onDismiss();
        } else if (v.getId() == loginByPhoneText.getId()) {
            SkinUtil.showTelLoginView();
            onDismiss();
        }
    }

    @Override
    public void onError(String s) {
        registerButton.setEnabled(true);
        super.onError(s);
    }

    @Override
    public String getToken() {
        return  token;
    }

    @Override
    public void onRegisterSuccess() {
        registerButton.setEnabled(true);
        // The inputs are read again at success time, before dismiss, so the account info dialog
        // gets the trimmed on-screen values.
        AccountInfoDialog.showAccountInfo(getAccount(), getPassword());
        dismiss();
    }

    @Override
    public void fillUserInfo(UserInfo userInfo) {
        token = userInfo.getToken();
        accountInput.setText(userInfo.getAccount());
        passwordInput.setText(userInfo.getPassword());
        // Reset on every fill, so the user must tick the privacy box again after the data loads.
        privacyCheckBox.setChecked(false);

        passwordToggle.setChecked(false);
        // setChecked(false) does not fire the listener when the box is already unchecked, so the
        // direct call always applies the plain-text transformation.
        onCheckedChanged(passwordToggle, false);
    }

}
