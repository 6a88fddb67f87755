/*
 * Phone-binding view: told when verification passes, which step to show, and the bound phone's
 * info.
 */
package com.garvefen.sdk.mvp.view;

import com.garvefen.sdk.bean.PhoneInfo;

/**
 * 绑定手机View
 */
public interface BindView extends DialogView {

    void onVerified();

    void showStep(int step);

    void showPhoneInfo(PhoneInfo phoneInfo);
}
