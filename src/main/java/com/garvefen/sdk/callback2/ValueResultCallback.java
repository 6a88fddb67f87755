/*
 * Callback that delivers a typed value on success or an error message on failure.
 */
package com.garvefen.sdk.callback2;

public interface ValueResultCallback<T> {
    public void onSuccess(T t);

    public void onError(String errorMsg);
}
