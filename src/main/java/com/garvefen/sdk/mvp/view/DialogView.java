/*
 * Base view contract: show an error message and close.
 */
package com.garvefen.sdk.mvp.view;

/**
 * MVP View基类接口
 */
public interface DialogView {

    void onError(String msg);

    void onDismiss();
}
