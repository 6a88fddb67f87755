/*
 * Fits the register dialog to the mvp RegisterView contract so the presenter works through the
 * view's own accessors.
 */
package com.garvefen.sdk.ui.view;

import com.garvefen.sdk.bean.UserInfo;

/**
 * 注册弹窗View，由RegisterPresenter驱动
 */
public interface RegisterView extends com.garvefen.sdk.mvp.view.RegisterView {

    boolean isPrivacyChecked();

    String getToken();

    void fillUserInfo(UserInfo userInfo);

    /**
     * Agreement is read from the privacy check state.
     */
    @Override
    default boolean isAgreed() {
        return isPrivacyChecked();
    }

    /**
     * Showing user info fills it into the view's fields.
     */
    @Override
    default void showUserInfo(UserInfo userInfo) {
        fillUserInfo(userInfo);
    }
}
