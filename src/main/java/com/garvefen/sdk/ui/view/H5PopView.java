/*
 * Fits an H5 pop dialog to the mvp H5PopView contract: showing a pop only stores its info, no
 * popup key or value is offered, and a confirmed pop dismisses the dialog.
 */
package com.garvefen.sdk.ui.view;

import com.garvefen.sdk.bean.H5PopInfo;

/**
 * H5弹窗View，由H5PopPresenter驱动
 */
public interface H5PopView extends com.garvefen.sdk.mvp.view.H5PopView {

    void setPopInfo(H5PopInfo info);

    @Override
    default void showH5Pop(H5PopInfo info) {
        setPopInfo(info);
    }

    @Override
    default String getPopupKey() {
        return null;
    }

    @Override
    default String getPopupValue() {
        return null;
    }

    @Override
    default void onConfirmSuccess() {
        onDismiss();
    }
}
