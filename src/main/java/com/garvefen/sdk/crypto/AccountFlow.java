package com.garvefen.sdk.crypto;

import com.garvefen.sdk.bean.UserInfo;
import com.garvefen.sdk.dialog.SimpleRealNameDialog;
import com.garvefen.sdk.dialog.RealNameDialog;

import java.util.List;

public class AccountFlow {
    /**
     * Shows the real-name view of the stored account, using its configuration when it has one.
     */
    public static void checkRealNameConfig() {
        UserInfo account = PreferenceStore.getCurrentInstance().getAccount();
        if (account == null) return;
        List<UserInfo.RealNameConfigBean> realNameConfig = account.getReal_name_config();
        if (realNameConfig == null || realNameConfig.isEmpty()) {
            SimpleRealNameDialog.showRealNameView();
        } else {
            RealNameDialog.show(account.getReal_name_config_desc(), realNameConfig);
        }
    }

    /**
     * Opens the identify view if an account is stored.
     */
    public static void showIdentifyIfLoggedIn() {
        UserInfo account = PreferenceStore.getCurrentInstance().getAccount();
        if (account == null) return;
        SkinUtil.showIdentifyView();
    }

}
