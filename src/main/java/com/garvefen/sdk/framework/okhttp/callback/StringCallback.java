/*
 * Handles EnvelopeCallback's success path by turning data into text; subclasses implement
 * onResponse(String) and onError(int, String).
 */
package com.garvefen.sdk.framework.okhttp.callback;

import com.google.gson.JsonElement;

/**
 * data 以文本交给 onResponse: 对象/数组为其 JSON 文本, 字符串为其值, null 为 "".
 */
public abstract class StringCallback extends EnvelopeCallback {

    public abstract void onResponse(String data);

    @Override
    void onData(JsonElement data, String msg) {
        String text;
        if (data == null || data.isJsonNull()) {
            text = "";
        } else if (data.isJsonPrimitive()) {
            // A number or boolean becomes its literal text, e.g. 12 becomes "12".
            text = data.getAsString();
        } else {
            text = data.toString();
        }
        onResponse(text);
    }
}
