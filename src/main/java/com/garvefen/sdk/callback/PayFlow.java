/*
 * Runs an in-game purchase from its checks to its result. startPay validates the order and the
 * stored game account, reports the order and hands it to SdkWrapper.pay. Only when that reports an
 * error is the server's channel list for the amount fetched and shown through ChannelSelector.
 * launchPayChannel creates the order for the chosen channel, then opens a web page, a payment app
 * or a URI scheme, or treats the order as already paid. The fields payParam, channelName and
 * paying carry one payment across these calls, and onPaySuccess and payFailed end it by notifying
 * the game's SDKCallBack, clearing paying and reporting the outcome.
 */
package com.garvefen.sdk.callback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.SDKCallBack;
import com.garvefen.sdk.android.activity.WebViewActivity;
import com.garvefen.sdk.api.SdkApi;
import com.garvefen.sdk.bean.OrderStatus;
import com.garvefen.sdk.bean.PayConfig;
import com.garvefen.sdk.bean.PayResponse;
import com.garvefen.sdk.bean.SDKGameAccountParam;
import com.garvefen.sdk.bean.SDKPayParam;
import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.crypto.PreferenceStore;
import com.garvefen.sdk.crypto.ReportHelper;
import com.garvefen.sdk.crypto.SdkWrapper;
import com.garvefen.sdk.framework.okhttp.callback.JsonCallback;
import com.garvefen.sdk.framework.pay.PayUtils;
import com.garvefen.sdk.dialog.ChannelSelector;
import com.garvefen.sdk.dialog.AccountCentre;
import com.garvefen.sdk.util.GsonUtil;

import java.util.List;

public class PayFlow {

    /**
     * The server is asked only while paying is set (launchPayChannel sets it) and startPay has
     * stored an order; otherwise nothing happens.
     */
    public void checkPayResult() {
        if (paying && payParam != null) {
            SdkApi.queryOrderStatus(payParam.getCp_order_id(), new JsonCallback<OrderStatus>() {
                @Override
                public void onResponse(OrderStatus orderStatus) {
                    // Status 2 ends as success and 1 as failure. Any other status also goes
                    // through showError, so it reaches the game as failure code 1 and clears
                    // paying, and a later call no longer queries.
                    if (orderStatus.getStatus() == 2) {//支付成功，游戏做发货处理
                        onPaySuccess();
                    } else if (orderStatus.getStatus() == 1) {//支付失败
                        showError("支付失败~");
                    } else {
                        showError("支付已经进行，需要等待支付结果~");
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    payFailed(errorCode, errorMsg);
                }
            });

        }

    }

    //支付成功，游戏做发货处理
    public void onPaySuccess() {
        // Nothing is sent unless startPay has stored an order.
        if (payParam == null) {
            return;
        }
        String orderId = payParam.getCp_order_id(); //支付订单号
        if (getCallback() != null) {
            getCallback().paySuccess(orderId);
        }
        // Cleared after the game is told, so checkPayResult stops querying this order.
        paying = false;

        ReportHelper.reportPay(true, channelName, payParam);
    }

    /**
     * Read on each use rather than cached, so a callback set later on the manager is still
     * reached; it may be null, which every caller here checks.
     */
    public SDKCallBack getCallback() {
        return GameSdkManager.getInstance().getSdkCallBack();
    }

    private SDKPayParam payParam;
    private String channelName;
    private boolean paying;

    /**
     * Checks run in this order, and the first that fails reports failure code 1 and stops. The
     * game account must already be stored in PreferenceStore, and only a request that passes every
     * check replaces the stored payParam.
     */
    public void startPay(SDKPayParam payParam) {
        if (!GameSdkManager.getInstance().isInitialized()) {
            showError("SDK尚未初始化成功");
            return;
        }
        if (GameSdkManager.getInstance().isLoggedOut()) {
            showError("SDK尚未登录");
            return;
        }
        if (payParam == null) {
            showError("支付对象不能为空！");
            return;
        }
        if (TextUtils.isEmpty(payParam.getCp_order_id())) {
            showError("订单号不能为空！");
            return;
        }
        if (TextUtils.isEmpty(payParam.getAmount())) {
            showError("商品价格不能为空！");
            return;
        }
        if (TextUtils.isEmpty(payParam.getGoods_id())) {
            showError("商品ID不能为空！");
            return;
        }
        if (TextUtils.isEmpty(payParam.getGoods_desc())) {
            showError("商品描述不能为空！");
            return;
        }
        final SDKGameAccountParam gameAccount = PreferenceStore.getCurrentInstance().getGameAccount();
        if (gameAccount == null) {
            showError("角色信息未上传！");

            return;
        }

        // Stored for onPaySuccess, payFailed and checkPayResult, which read the field rather than
        // take the order as an argument.
        this.payParam = payParam;

        // The order is reported before SdkWrapper.pay is tried, so it is reported even if it handles the
        // payment itself.
        ReportHelper.reportOrder(payParam);

        // The server channel list is fetched only when SdkWrapper.pay reports an error.
        SdkWrapper.pay(payParam, gameAccount, new SdkWrapper.ErrorCallback() {
            @Override
            public void onError() {
                loadPayChannels(payParam, gameAccount);
            }
        });
    }

    /**
     * Charging must be enabled for this amount and the channel list must hold at least one entry;
     * otherwise the payment fails with code 1.
     */
    private void loadPayChannels(SDKPayParam payParam, SDKGameAccountParam gameAccount) {


        SdkApi.getPayConfig(payParam.getAmount(), new JsonCallback<PayConfig>() {
            @Override
            public void onResponse(PayConfig bean) {
                if (bean.is_enable_charge()) {//是否有可用支付通道
                    List<PayConfig.ListBean> configList = bean.getConfig_info();
                    if (configList != null && configList.size() > 0) {
                        // The first entry's name is kept as a default, so a failure before the
                        // player chooses still reports a channel; launchPayChannel overwrites it
                        // with the chosen one.
                        channelName = configList.get(0).getName();
                        ChannelSelector.select(configList, payParam, gameAccount);
                    } else {
                        showError("支付方式列表为空~");
                    }
                } else {
                    showError("支付尚未开启~");//支付通道未开启
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                payFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * The callback only tells the caller whether the chosen channel could be opened. The payment
     * outcome itself reaches the game through onPaySuccess, payFailed or checkPayResult.
     */
    public void launchPayChannel(final PayConfig.ListBean channel, final SDKPayParam payParam, SDKGameAccountParam gameAccount,
                                 final ResultCallback callback) {
        channelName = channel.getName();

        SdkApi.createOrder(channel, payParam, gameAccount, new JsonCallback<PayResponse>() {
            @Override
            public void onResponse(PayResponse response) {
                // Set before the type is handled, so checkPayResult will query this order once the
                // player returns; the close case clears it again through onPaySuccess.
                paying = true;
                Activity activity = GameSdkManager.getInstance().getActivity();
                switch (response.getType()) {
                    case "h5": //h5交易
                        // Type 1 and the whole response as JSON go to WebViewActivity; onSuccess
                        // here only means the page was opened.
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("title", "支付");
                        intent.putExtra("type", 1);
                        intent.putExtra("json", GsonUtil.bean2Json(response));
                        activity.startActivity(intent);

                        callback.onSuccess();
                        break;
                    case "app": //app交易
                        // The channel is told apart by its name prefix, and the response URL goes
                        // to the matching PayUtils call together with callback.
                        if (channel.getName().startsWith("支付宝")) { //支付宝
                            PayUtils.aliPay(activity, response.getUrl(), callback);
                        } else if (channel.getName().startsWith("微信")) { //微信
                            PayUtils.weChatPay(activity, response.getUrl(), callback);
                        }
                        break;
                    case "schemes": //schemes交易
                        // startActivity throws when no installed app handles the URI, and that is
                        // reported to callback as an open failure; paying stays set.
                        try {
                            Intent schemeIntent = new Intent();
                            schemeIntent.setAction(Intent.ACTION_VIEW);
                            schemeIntent.setData(Uri.parse(response.getUrl()));
                            activity.startActivity(schemeIntent);

                            callback.onSuccess();
                        } catch (Exception e) {
                            callback.onError("应用打开失败，可能未安装此应用~");
                        }
                        break;
                    // The server already treats the order as settled, so success is reported at
                    // once without opening anything.
                    case "close":
                        onPaySuccess();

                        callback.onSuccess();
                        break;
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Codes 50040 and 50041 get fixed messages. 50082 to 50084 are also shown by
                // AccountCentre, then the server message is passed on as is.
                if (errorCode == 50040) {
                    callback.onError("此支付方式下单失败，请更换支付方式~");
                } else if (errorCode == 50041) {
                    callback.onError("平台币余额不足，请更换支付方式~");
                } else if (errorCode == 50082 || errorCode == 50083 || errorCode == 50084) {
                    AccountCentre.showPayLimit(false, errorMsg);
                    callback.onError(errorMsg);
                } else {
                    callback.onError(errorMsg);
                }
            }
        });
    }

    public void payFailed(int code, String msg) {
        if (getCallback() != null) {
            getCallback().payFailed(code, msg);
        }
        // Cleared even when no order is stored, so a failed validation also ends any earlier
        // pending query.
        paying = false;
        // Failures before any order was stored reach the game but are not reported.
        if (payParam == null) {
            return;
        }
        ReportHelper.reportPay(false, channelName, payParam);
    }

    public void showError(String err) {//统一出错信息处理，以错误码1回调支付失败
        payFailed(1, err);
    }

}
