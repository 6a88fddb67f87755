package com.garvefen.sdk.framework.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求回调: parseNetworkResponse 在网络线程执行, 其余方法都在主线程回调.
 */
public abstract class Callback<T> {

    /**
     * 请求发出之前 (主线程)
     */
    public void onBefore(Request request, int id) {
    }

    /**
     * 请求结束之后, 成功失败都会回调 (主线程)
     */
    public void onAfter(int id) {
    }

    /**
     * 只有 HTTP 200 才交给 parseNetworkResponse, 其余状态走 onError
     */
    public boolean validateResponse(Response response, int id) {
        return response.code() == 200;
    }

    /**
     * 在网络线程中解析响应
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
