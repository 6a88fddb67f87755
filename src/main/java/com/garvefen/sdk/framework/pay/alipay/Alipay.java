/*
 * Starts an Alipay payment from a signed order string and maps the SDK's result status to one of
 * four callback outcomes. doPay runs PayTask.payV2 on a new thread, then posts the result map
 * through a main-looper Handler. As a result, onResult and every callback method run on the main
 * thread. onResult reads only the "resultStatus" entry.
 */
package com.garvefen.sdk.framework.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：payInfo 为服务端签好的订单串，交给支付宝 SDK 的 PayTask 处理，结果回到主线程。
 */
public class Alipay {

    /**
     * 支付结果解析错误（无结果或未知状态码）
     */
    public static final int ERROR_RESULT = 1;
    /**
     * 支付失败（4000）
     */
    public static final int ERROR_PAY = 2;
    /**
     * 网络连接错误（6002）
     */
    public static final int ERROR_NETWORK = 3;

    private final Activity activity;
    private final String payInfo;
    private final AlipayResultCallBack callback;
    /**
     * Bound to the main looper whatever thread builds this object, so results are always delivered
     * on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Alipay(Activity activity, String payInfo, AlipayResultCallBack callback) {
        this.activity = activity;
        this.payInfo = payInfo;
        this.callback = callback;
    }

    /**
     * PayTask.payV2 blocks until the payment ends, so it runs on its own thread.
     */
    public void doPay() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                final Map<String, String> result = payTask.payV2(payInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(result);
                    }
                });
            }
        }).start();
    }

    private void onResult(Map<String, String> result) {
        // With no callback, the result is dropped without any report.
        if (callback == null) {
            return;
        }
        // A null result map counts as unparseable and gives ERROR_RESULT.
        if (result == null) {
            callback.onError(ERROR_RESULT);
            return;
        }
        String resultStatus = result.get("resultStatus");
        if (TextUtils.equals(resultStatus, "9000")) { //支付成功
            callback.onSuccess();
        } else if (TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004")) { //处理中，结果以服务端为准
            callback.onDealing();
        } else if (TextUtils.equals(resultStatus, "6001")) { //用户取消
            callback.onCancel();
        } else if (TextUtils.equals(resultStatus, "6002")) { //网络连接出错
            callback.onError(ERROR_NETWORK);
        } else if (TextUtils.equals(resultStatus, "4000")) { //支付失败
            callback.onError(ERROR_PAY);
        } else {
            // Any other status lands here as ERROR_RESULT, including a map with no "resultStatus"
            // key, where get returns null.
            callback.onError(ERROR_RESULT);
        }
    }

    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int error_code);

        void onCancel();
    }
}
