/*
 * Base class for account dialogs driven by AccountPresenter. It creates that presenter and reads
 * the agreement mode from the stored init info. It also drops error messages that are empty, so
 * only non-empty messages reach the base class toast.
 */
package com.garvefen.sdk.dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.garvefen.sdk.bean.SDKInitInfo;
import com.garvefen.sdk.crypto.PreferenceStore;
import com.garvefen.sdk.mvp.view.AccountView;
import com.garvefen.sdk.presenter.AccountPresenter;

/**
 * 由AccountPresenter处理的账号弹窗（登录界面、皮肤界面、实名认证）
 */
abstract class AccountViewDialog extends BaseDialog<AccountView, AccountPresenter<AccountView>>
        implements AccountView {

    AccountViewDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected AccountPresenter<AccountView> createPresenter() {
        return new AccountPresenter<>();
    }

    /**
     * 是否必须勾选协议取自初始化信息
     */
    @Override
    public int getAgreementMode() {
        SDKInitInfo initInfo = PreferenceStore.getCurrentInstance().getInitInfo();
        // Returns 0 when no init info has been stored. Otherwise it returns the stored
        // enable_agreement_service value unchanged.
        return initInfo == null ? 0 : initInfo.getEnable_agreement_service();
    }

    /**
     * 防沉迷等情况已另有弹窗时msg为空，不再提示
     */
    @Override
    public void onError(String msg) {
        // A non-empty message falls through to BaseDialog.onError, which shows it as a toast on
        // the host activity.
        if (!TextUtils.isEmpty(msg)) {
            super.onError(msg);
        }
    }
}
