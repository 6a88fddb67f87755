/*
 * Bridges the game SDK to the SDK behind BCSDK. Most requests run only when BCSDK reports the
 * matching capability (hasThirdInit, hasThirdUser or hasThirdPay), and otherwise invoke the
 * caller's ErrorCallback. init registers one ISDKListener whose handlers route init, login,
 * logout, exit and payment results to GameSdkManager, its LoginManager and its PayFlow, mapping
 * result codes to success or failure. Payment first creates a server order through SdkApi, then
 * passes the response and the order data to BCSDK.pay.
 */
package com.garvefen.sdk.crypto;

import android.app.Activity;
import android.content.Context;

import com.garvefen.pay.virtual.BCSDK;
import com.garvefen.pay.virtual.ISDKListener;
import com.garvefen.pay.virtual.PayParams;
import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.api.SdkApi;
import com.garvefen.sdk.api.SdkConfig;
import com.garvefen.sdk.bean.PayConfig;
import com.garvefen.sdk.bean.SDKGameAccountParam;
import com.garvefen.sdk.bean.SDKPayParam;
import com.garvefen.sdk.callback.LoginManager;
import com.garvefen.sdk.callback.PayFlow;
import com.garvefen.sdk.framework.okhttp.callback.StringCallback;
import com.garvefen.sdk.util.GsonUtil;

import java.util.Map;

import org.json.JSONObject;

public class SdkWrapper {
    /**
     * Starts BCSDK on the activity only when hasThirdInit is true; otherwise the caller falls back
     * through errorCallback.
     */
    public static void startSdk(Activity activity, ErrorCallback errorCallback) {
        if (BCSDK.getInstance().hasThirdInit()) {
            BCSDK.getInstance().initSDK(activity);
        } else {
            errorCallback.onError();
        }
    }

    public static void init(Context context) {
        // Each handler reads GameSdkManager state when the result arrives, so it sees whichever
        // activity, login manager or pay flow is current at that time.
        BCSDK.getInstance().init(context, new ISDKListener() {
            @Override
            public void onInitResult(int code, String msg) {
                Activity activity = GameSdkManager.getInstance().getActivity();
                // A missing or finishing activity turns even a successful code into a reported
                // init failure.
                if (null == activity || activity.isFinishing()) {
                    GameSdkManager.getInstance().reportInitFailed(code, msg);
                    return;
                }
                // Code 8 is the only init result treated as success; e.g. code 0 goes to
                // reportInitFailed with the SDK's message.
                if (8 == code) {
                    //初始化成功
                    GameSdkManager.getInstance().doInit(activity, false);
                } else {
                    //初始化失败
                    GameSdkManager.getInstance().reportInitFailed(code, msg);
                }
            }

            @Override
            public void onLoginResult(int code, Map<String, String> map) {
                LoginManager loginManager = GameSdkManager.getInstance().getLoginManager();
                if (loginManager == null) {
                    return;
                }
                // Code 1 passes the SDK's login map on to loginByParams; any other code reports a
                // failure.
                if (1 == code) {
                    loginManager.loginByParams(map);
                } else {
                    // Uses the map's msg entry when it is present and non-null, and a fixed
                    // fallback message otherwise.
                    if (map.containsKey("msg") &&
                            map.get("msg") != null) {
                        loginManager.reportLoginFailure(map.get("msg"));
                    } else {
                        loginManager.reportLoginFailure("失败");
                    }

                }
            }

            @Override
            public void onLogoutResult(int code, String msg) {
                LoginManager loginManager = GameSdkManager.getInstance().getLoginManager();
                if (loginManager == null) {
                    return;
                }
                // Only code 3 counts as a successful logout; other codes forward the SDK's message
                // as a failure.
                if (code == 3) {
                    //注销成功
                    loginManager.reportLogout();
                } else {
                    loginManager.reportLogoutFailure(msg);
                }
            }

            @Override
            public void onExitResult() {
                LoginManager loginManager = GameSdkManager.getInstance().getLoginManager();
                if (loginManager == null) {
                    return;
                }
                // onExitResult carries no data, so exitSdk is called with null.
                loginManager.exitSdk(null);
            }

            @Override
            public void onPayResult(int code, String msg) {
                PayFlow payListener = GameSdkManager.getInstance().getPayFlow();
                if (null == payListener) {
                    return;
                }
                // Code 5 is the only successful payment result; any other code shows msg through
                // the pay flow.
                if (code == 5) {
                    //支付成功
                    payListener.onPaySuccess();
                } else {
                    payListener.showError(msg);
                }
            }
        });
    }


    public static void logout(ErrorCallback errorCallback) {
        if (BCSDK.getInstance().hasThirdUser("logout")) {
            BCSDK.getInstance().logout();

        } else {
            errorCallback.onError();
        }
    }


    public static void login(ErrorCallback errorCallback) {
        if (BCSDK.getInstance().hasThirdUser("login")) {
            BCSDK.getInstance().login();

        } else {
            errorCallback.onError();
        }
    }

    public static void exit(ErrorCallback errorCallback) {
        if (BCSDK.getInstance().hasThirdUser("exit")) {
            BCSDK.getInstance().exit();
        } else {
            errorCallback.onError();
        }
    }

    public static void reportGameAccount(SDKGameAccountParam sdkGameAccountParam) {
        // Unlike the other calls, an unsupported gameAccount action is skipped without any error
        // callback; the bean is sent as JSON.
        if (BCSDK.getInstance().hasThirdUser("gameAccount")) {
            BCSDK.getInstance().gameAccount(GsonUtil.bean2Json(sdkGameAccountParam));
        }
    }


    public static void pay(SDKPayParam sdkPayParam, SDKGameAccountParam sdkGameAccountParam, ErrorCallback errorCallback) {
        if (BCSDK.getInstance().hasThirdPay()) {
            Activity activity = GameSdkManager.getInstance().getActivity();
            // The order's pay type and channel come from the BC_PAY_TYPE and BC_PAY_CHANNEL
            // metadata, read through the current activity.
            PayConfig.ListBean listPayConfig = new PayConfig.ListBean();
            String pay_type = SdkConfig.getStringMetaData(activity, "BC_PAY_TYPE");
            String pay_channel = SdkConfig.getStringMetaData(activity, "BC_PAY_CHANNEL");
            listPayConfig.setType(pay_type);
            listPayConfig.setPay_channel(pay_channel);
            SdkApi.createOrder(listPayConfig, sdkPayParam, sdkGameAccountParam, new StringCallback() {
                @Override
                public void onError(int code, String error) {
                    // A failure to create the order goes to the current pay flow with the server's
                    // code and error, and BCSDK.pay is never reached.
                    GameSdkManager.getInstance().getPayFlow().payFailed(code, error);
                }

                @Override
                public void onResponse(String jsonData) {
                    // Merges the game's item and role data with the raw order response before
                    // handing them to BCSDK.
                    PayParams payParams = new PayParams();
                    payParams.setOrderId(sdkPayParam.getCp_order_id());
                    payParams.setPrice(sdkPayParam.getAmount());
                    payParams.setProductId(sdkPayParam.getGoods_id());
                    payParams.setProductName(sdkPayParam.getGoods_desc());
                    payParams.setRoleId(sdkGameAccountParam.getRole_id());
                    payParams.setRoleName(sdkGameAccountParam.getRole_name());
                    payParams.setRoleLevel(sdkGameAccountParam.getRole_level());
                    payParams.setServerId(sdkGameAccountParam.getServer_id());
                    payParams.setServerName(sdkGameAccountParam.getServer_name());
                    payParams.setResponse(jsonData);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonData);
                        // The extension is the server order_id when the response parses and
                        // contains that key; e.g. a non-JSON body or a missing order_id falls back
                        // to the game's ext value.
                        String order_id = jsonObject.getString("order_id");
                        payParams.setExtension(order_id);
                    } catch (Exception e) {
                        payParams.setExtension(sdkPayParam.getExt());
                    }
                    BCSDK.getInstance().pay(payParams);
                }
            });

        } else {
            errorCallback.onError();
        }
    }

    /**
     * Lets callers take their own path when BCSDK lacks the capability a request needs.
     */
    public interface ErrorCallback {
        void onError();
    }
}
