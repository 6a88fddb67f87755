/*
 * Declares a start/stop refresh cycle, a one-off refresh, and confirming a pop-up by id.
 */
package com.garvefen.sdk.mvp.model;

import com.garvefen.sdk.callback2.ResultCallback;

/**
 * 弹窗模型
 */
public interface PopupModel {

    void start();

    void stop();

    void refresh();

    void confirm(String popupId, ResultCallback callback);
}
