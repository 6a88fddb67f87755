/*
 * Turns a platform response into onData or onError. onBefore and onAfter show and hide the loading
 * dialog unless needShowLoading returns false. parseNetworkResponse reads the whole body as text,
 * and onResponse parses the envelope. Transport errors from the three-argument onError are folded
 * into the two-argument one, so subclasses handle every failure in one place.
 */
package com.garvefen.sdk.framework.okhttp.callback;

import com.garvefen.sdk.dialog.LoadingDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 平台接口的统一返回格式 {"code": int, "msg": string, "data": any}.
 * code 200 为成功, 交给 onData; 其它 code 交给 onError(code, msg);
 * 网络失败、HTTP 状态不是 200、无法解析的内容都是 onError(-1, 原因).
 */
public abstract class EnvelopeCallback extends Callback<String> {
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_FAILURE = -1;

    /**
     * 请求期间是否显示加载框
     */
    protected boolean needShowLoading() {
        return true;
    }

    public abstract void onError(int code, String msg);

    /**
     * code 为 200 时的 data 与 msg
     */
    abstract void onData(JsonElement data, String msg);

    @Override
    public void onBefore(Request request, int id) {
        if (needShowLoading()) {
            LoadingDialog.showLoading();
        }
    }

    @Override
    public void onAfter(int id) {
        if (needShowLoading()) {
            LoadingDialog.dismissLoading();
        }
    }

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        onError(CODE_FAILURE, String.valueOf(e.getMessage()));
    }

    @Override
    public void onResponse(String response, int id) {
        int code;
        String msg;
        JsonElement data;
        try {
            JsonObject envelope = JsonParser.parseString(response).getAsJsonObject();
            // A missing code makes get return null and getAsInt throw; the exception is caught and
            // reported as a parse failure.
            code = envelope.get("code").getAsInt();
            JsonElement msgElement = envelope.get("msg");
            // A msg that is absent or JSON null becomes an empty string; a msg that is an object
            // or array throws and counts as a parse failure.
            msg = msgElement == null || msgElement.isJsonNull() ? "" : msgElement.getAsString();
            data = envelope.get("data");
        } catch (Exception e) {
            onError(CODE_FAILURE, "数据解析失败: " + e.getMessage());
            return;
        }
        // This is the envelope code; the HTTP status is checked separately by validateResponse.
        if (code != CODE_SUCCESS) {
            onError(code, msg);
            return;
        }
        onData(data, msg);
    }
}
