/*
 * Pop-up view that supplies the pop-up id used when confirming.
 */
package com.garvefen.sdk.mvp.view;

/**
 * 弹窗View
 */
public interface PopupView extends DialogView {

    String getPopupId();
}
