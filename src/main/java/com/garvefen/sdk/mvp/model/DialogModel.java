/*
 * Declares a single confirm action that reports its outcome through a ResultCallback.
 */
package com.garvefen.sdk.mvp.model;

import com.garvefen.sdk.callback2.ResultCallback;

/**
 * 弹窗确认模型
 */
public interface DialogModel {

    void confirm(ResultCallback callback);
}
