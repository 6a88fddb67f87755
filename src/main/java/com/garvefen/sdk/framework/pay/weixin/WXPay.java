/*
 * Sends a WeChat payment request built from the server's order JSON, then turns the errCode WeChat
 * returns into success, cancel or error callbacks. init creates a single shared instance, which
 * getInstance returns, so init must run before any payment. doPay stores the callback, checks that
 * WeChat is installed and new enough, fills a PayReq from seven JSON string fields and sends it.
 * onResp later delivers the outcome and clears the stored callback.
 */
package com.garvefen.sdk.framework.pay.weixin;

import android.content.Context;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付：payInfo 为服务端下单返回的 JSON（appid、partnerid、prepayid、package、noncestr、timestamp、sign），
 * 组成 PayReq 交给微信，结果由 wxapi.WXPayEntryActivity 通过 onResp 送回。
 */
public class WXPay {

    /**
     * 未安装微信或微信版本过低
     */
    public static final int NO_OR_LOW_WX = 1;
    /**
     * 支付参数错误
     */
    public static final int ERROR_PAY_PARAM = 2;
    /**
     * 支付失败
     */
    public static final int ERROR_PAY = 3;

    /**
     * Stays null until init runs, so getInstance returns null before then.
     */
    private static WXPay instance;
    private final IWXAPI wxApi;
    /**
     * Holds only the latest payment's callback; a second doPay before onResp replaces the first
     * one.
     */
    private WXPayResultCallBack callback;

    private WXPay(Context context, String wxAppId) {
        // The app id is not passed here; it is given to registerApp on the next line.
        wxApi = WXAPIFactory.createWXAPI(context, null);
        wxApi.registerApp(wxAppId);
    }

    /**
     * Built once with the first app id; later calls keep that instance.
     */
    public static void init(Context context, String wxAppId) {
        if (instance == null) {
            instance = new WXPay(context, wxAppId);
        }
    }

    public static WXPay getInstance() {
        return instance;
    }

    public IWXAPI getWXApi() {
        return wxApi;
    }

    public void doPay(String payInfo, WXPayResultCallBack callback) {
        this.callback = callback;
        // "Not installed" and "too old to pay" both give NO_OR_LOW_WX, and this check runs before
        // the JSON is parsed.
        if (!wxApi.isWXAppInstalled() || wxApi.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            callback.onError(NO_OR_LOW_WX);
            return;
        }
        PayReq req = new PayReq();
        try {
            // Invalid JSON or any missing key makes getString throw JSONException, which gives
            // ERROR_PAY_PARAM; all seven fields are required.
            JSONObject param = new JSONObject(payInfo);
            req.appId = param.getString("appid");
            req.partnerId = param.getString("partnerid");
            req.prepayId = param.getString("prepayid");
            req.packageValue = param.getString("package");
            req.nonceStr = param.getString("noncestr");
            req.timeStamp = param.getString("timestamp");
            req.sign = param.getString("sign");
        } catch (JSONException e) {
            callback.onError(ERROR_PAY_PARAM);
            return;
        }
        // false means the request never reached WeChat. true only means it was handed over; the
        // result arrives later through onResp.
        if (!wxApi.sendReq(req)) {
            callback.onError(ERROR_PAY);
        }
    }

    /**
     * 微信回调的 errCode：0 成功，-2 用户取消，其余为失败。一次支付只回调一次。
     */
    public void onResp(int errCode) {
        // A response with no pending payment is ignored, such as a second onResp after the first
        // has cleared the callback.
        if (callback == null) {
            return;
        }
        if (errCode == 0) {
            callback.onSuccess();
        } else if (errCode == -2) {
            callback.onCancel();
        } else {
            callback.onError(ERROR_PAY);
        }
        // Clearing the callback makes any later onResp for the same payment do nothing.
        callback = null;
    }

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }
}
