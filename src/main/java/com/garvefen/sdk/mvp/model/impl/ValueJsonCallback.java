/*
 * Adapts a JsonCallback to a ValueResultCallback: parsed data goes to onSuccess, and errors pass
 * only their message.
 */
package com.garvefen.sdk.mvp.model.impl;

import com.garvefen.sdk.callback2.ValueResultCallback;
import com.garvefen.sdk.framework.okhttp.callback.JsonCallback;

/**
 * 把接口返回的data交给ValueResultCallback，出错时只传msg。
 * JsonCallback从子类声明的泛型取得data的类型，所以是抽象类，调用处写成匿名子类：
 * new ValueJsonCallback&lt;UserInfo&gt;(callback) {}
 */
abstract class ValueJsonCallback<T> extends JsonCallback<T> {
    private final ValueResultCallback<T> callback;

    ValueJsonCallback(ValueResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(T data) {
        callback.onSuccess(data);
    }

    @Override
    public void onError(int code, String msg) {
        // The numeric error code is discarded.
        callback.onError(msg);
    }
}
