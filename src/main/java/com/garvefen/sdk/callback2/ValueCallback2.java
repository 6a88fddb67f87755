package com.garvefen.sdk.callback2;

public interface ValueCallback2<T> {
    public void onSuccess(T t);

    public void onError(String errorMsg);
}
