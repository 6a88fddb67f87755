/*
 * Handles EnvelopeCallback's success path: onData converts data with Gson and routes conversion
 * failures to onError with CODE_FAILURE.
 */
package com.garvefen.sdk.framework.okhttp.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * data 由 Gson 转成 T (T 取自子类声明的泛型), 交给 onResponse(T, msg), 默认转到 onResponse(T).
 */
public abstract class JsonCallback<T> extends EnvelopeCallback {

    private final Type type;

    public JsonCallback() {
        // T is read from the direct superclass, so the subclass declaration must give a concrete
        // type argument; a raw subclass fails this cast with ClassCastException.
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public void onResponse(T data) {
    }

    public void onResponse(T data, String msg) {
        onResponse(data);
    }

    @Override
    void onData(JsonElement data, String msg) {
        T bean;
        try {
            bean = new Gson().fromJson(data, type);
        } catch (Exception e) {
            onError(CODE_FAILURE, "数据解析失败: " + e.getMessage());
            return;
        }
        onResponse(bean, msg);
    }
}
