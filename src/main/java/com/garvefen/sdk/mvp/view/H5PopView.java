/*
 * Shows the H5 pop-up, supplies the key/value to record on confirm, and supplies the image view
 * and URL to load.
 */
package com.garvefen.sdk.mvp.view;

import android.widget.ImageView;

import com.garvefen.sdk.bean.H5PopInfo;

/**
 * H5弹窗View
 */
public interface H5PopView extends DialogView {

    void showH5Pop(H5PopInfo info);

    String getPopupKey();

    String getPopupValue();

    void onConfirmSuccess();

    ImageView getImageView();

    String getImageUrl();

    /**
     * 图片加载完成后显示
     */
    void onShow();
}
