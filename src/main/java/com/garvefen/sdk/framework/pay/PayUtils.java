/*
 * Adapts two payment channels to the SDK's ResultCallback. Alipay runs through a new Alipay object
 * per call. WeChat runs through the WXPay singleton after it is initialised with the app id from
 * stored init info. Successes map to onSuccess, while cancellations and errors map to onError. A
 * null callback is allowed and only suppresses reporting.
 */
package com.garvefen.sdk.framework.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.crypto.PreferenceStore;
import com.garvefen.sdk.framework.pay.alipay.Alipay;
import com.garvefen.sdk.framework.pay.weixin.WXPay;
import com.garvefen.sdk.util.ToastUtil;

public class PayUtils {


    /**
     * 支付宝支付
     * @param activity  当前Activity
     * @param payInfo   接口获取payInfo
     */
    public static void aliPay(final Activity activity, final String payInfo, final ResultCallback callback){
        // The Alipay object is built and started in one expression; the anonymous callback
        // captures the activity for the in-progress toast.
        new Alipay(activity, payInfo, new Alipay.AlipayResultCallBack() {
            @Override
            public void onDealing() {
                ToastUtil.show(activity,"");
            }

            @Override
            public void onError(int error_code) {
                // The default branch means every error code, listed or not, ends in onError.
                switch (error_code) {
                    case 1:
                        if (callback != null)
                            callback.onError("");
                        break;
                    case 2:
                        if (callback != null)
                            callback.onError("");
                        break;
                    case 3:
                        if (callback != null)
                            callback.onError("");
                        break;
                    default:
                        if (callback != null)
                            callback.onError("");
                        break;
                }
            }

            // Cancelling is reported as an error, so callers only ever see success or failure.
            @Override
            public void onCancel() {
                if (callback != null)
                    callback.onError("");
            }

            @Override
            public void onSuccess() {
                if (callback != null)
                    callback.onSuccess();
            }
        }).doPay();
    }


    /**
     * 微信支付
     * @param context  当前Context
     * @param payInfo   接口获取payInfo
     */
    public static void weChatPay(final Context context, final String payInfo, final ResultCallback callback){

        // The app id is read from the init info kept by PreferenceStore.
        String wx_appid = PreferenceStore.getCurrentInstance().getInitInfo().getWx_appid();

        // With no stored app id the payment is refused through onError, and WXPay is never
        // initialised or called.
        if (TextUtils.isEmpty(wx_appid)){
            if (callback != null)
                callback.onError("");
            return;
        }
        // Runs on every call, before getInstance, and passes the application context rather than
        // the given one.
        WXPay.init(context.getApplicationContext(), wx_appid);

        WXPay.getInstance().doPay(payInfo, new WXPay.WXPayResultCallBack() {
            @Override
            public void onCancel() {
                if (callback != null)
                    callback.onError("");
            }

            @Override
            public void onError(int error_code) {
                // Codes 1 to 3 each report onError.
                switch (error_code) {
                    case 1:
                        if (callback != null)
                            callback.onError("");
                        break;
                    case 2:
                        if (callback != null)
                            callback.onError("");
                        break;
                    case 3:
                        if (callback != null)
                            callback.onError("");
                        break;
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null)
                    callback.onSuccess();
            }

        });

    }



}
