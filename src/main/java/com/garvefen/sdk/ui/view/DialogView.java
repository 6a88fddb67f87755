/*
 * Callbacks shared by dialog views: an error message, and dismissal.
 */
package com.garvefen.sdk.ui.view;

/**
 * 弹窗View基类接口
 */
public interface DialogView {

    void onError(String msg);

    void onDismiss();
}
