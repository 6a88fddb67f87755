/*
 * Turns each SDK server action into a signed form POST. Each public method fills a parameter map,
 * mostly a ParamMap, with its fields, then puts a "sign" computed by AuthCodeUtil.encodeParams
 * over the map as it stands at that moment, and hands the map to postForm with a URL from ApiUrls.
 * Results go to the caller's Callback. Tracking events instead go through reportEvent, which adds
 * app, locale and device details and routes the outcome to GameSdkManager, AccountCentre or
 * AccountFlow. Shared state is read on every call: the stored token and account from
 * PreferenceStore and SdkConfig.simulatorFlag. Because each sign is computed when it is put, any
 * field added to a map after that point is not part of the sign input.
 */
package com.garvefen.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.bean.DeviceInfo;
import com.garvefen.sdk.bean.PayConfig;
import com.garvefen.sdk.bean.SDKGameAccountParam;
import com.garvefen.sdk.bean.SDKInitInfo;
import com.garvefen.sdk.bean.SDKPayParam;
import com.garvefen.sdk.bean.UserInfo;
import com.garvefen.sdk.crypto.AccountFlow;
import com.garvefen.sdk.crypto.AuthCodeUtil;
import com.garvefen.sdk.crypto.ChannelHelper;
import com.garvefen.sdk.crypto.DeviceUtil;
import com.garvefen.sdk.crypto.ScreenSizeUtil;
import com.garvefen.sdk.crypto.LogUtil;
import com.garvefen.sdk.crypto.PreferenceStore;
import com.garvefen.sdk.dialog.AccountCentre;
import com.garvefen.sdk.framework.okhttp.OkHttpUtils;
import com.garvefen.sdk.framework.okhttp.ParamMap;
import com.garvefen.sdk.framework.okhttp.builder.PostFormBuilder;
import com.garvefen.sdk.framework.okhttp.callback.Callback;
import com.garvefen.sdk.framework.okhttp.callback.StringCallback;
import com.garvefen.sdk.util.GsonUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SdkApi {
    /**
     * Event names sent as the "action" field of the report endpoint. reportEvent also compares
     * against them to decide which callbacks receive the outcome.
     */
    private static final String EVENT_ACTIVATION = "activation";
    private static final String EVENT_HEARTBEAT = "heartbeat";
    private static final String EVENT_LOGIN = "login";
    private static final String EVENT_REGISTER = "register";
    private static final String EVENT_CHAT = "chat";
    private static final String EVENT_CREATE_ROLE = "create_role";
    private static final String EVENT_ROLE_LEVEL_UP = "role_level_up";
    private static final String EVENT_ROLE_LOGIN = "role_login";

    /**
     * No content map is passed, so reportEvent sends no "content" field for this event.
     */
    public static void reportActivation(Context context) {
        reportEvent(context, EVENT_ACTIVATION, null);
    }

    public static void reportHeartbeat(Context context) {
        reportEvent(context, EVENT_HEARTBEAT, null);
    }

    public static void reportLogin(Context context) {
        // A plain HashMap is used because this map is serialized into the JSON "content" field by
        // reportEvent rather than sent as form fields.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("is_simulator", SdkConfig.simulatorFlag);
        hashMap.put("login_time", AuthCodeUtil.currentTimeSeconds());
        reportEvent(context, EVENT_LOGIN, hashMap);
    }

    public static void loginByAccount(String username, String password, Callback<String> callback) {
        HashMap<String, Object> params = new ParamMap();
        params.put("account", username);
        params.put("password", password);
        params.put("is_simulator", SdkConfig.simulatorFlag);
        params.put("source", SdkConfig.SOURCE_DEFAULT);
        // The sign is computed after all login fields are in the map, so it covers account,
        // password, simulator flag and source.
        params.put("sign", AuthCodeUtil.encodeParams(params));
        postForm(ApiUrls.loginUrl(), params, callback);
    }

    public static void loginByPhone(String phone, String code, Callback<String> callback) {
        HashMap<String, Object> params = new ParamMap();
        params.put("phone", phone);
        params.put("code", code);
        params.put("is_simulator", SdkConfig.simulatorFlag);
        params.put("source", SdkConfig.SOURCE_MOBILE);
        params.put("sign", AuthCodeUtil.encodeParams(params));
        postForm(ApiUrls.loginUrl(), params, callback);
    }

    /**
     * Sends only the stored token and its sign. If no token is stored, the call still goes out
     * with whatever getToken returns.
     */
    public static void loginByWeChatSubscription(Callback<String> callback) {
        HashMap<String, Object> params = new ParamMap();
        params.put("token", PreferenceStore.getCurrentInstance().getToken());
        params.put("sign", AuthCodeUtil.encodeParams(params));
        postForm(ApiUrls.weChatSubscriptionUrl(), params, callback);
    }

    public static void checkPhoneCode(String phone, String code, Callback<String> callback) {
        HashMap<String, Object> params = new ParamMap();
        params.put("phone", phone);
        params.put("code", code);
        params.put("token", PreferenceStore.getCurrentInstance().getToken());
        params.put("sign", AuthCodeUtil.encodeParams(params));
        postForm(ApiUrls.phoneCheckUrl(), params, callback);
    }

    /**
     * Only the account and the default source go into the event content.
     */
    public static void reportRegister(Context context, String username, String password) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("account", username);
        hashMap.put("source", SdkConfig.SOURCE_DEFAULT);
        reportEvent(context, EVENT_REGISTER, hashMap);
    }

    public static void registerByPhone(String phone, String password, String code, Callback<String> callback) {
        HashMap<String, Object> params = new ParamMap();
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", password);
        params.put("is_simulator", SdkConfig.simulatorFlag);
        params.put("source", SdkConfig.SOURCE_MOBILE);
        params.put("sign", AuthCodeUtil.encodeParams(params));
        postForm(ApiUrls.registerUrl(), params, callback);
    }

    public static void initApp(Callback<String> callback) {
        // No fields are put here before the sign, so the sign covers only what the ParamMap holds
        // on construction.
        HashMap<String, Object> params = new ParamMap();
        params.put("sign", AuthCodeUtil.encodeParams(params));
        postForm(ApiUrls.appInitUrl(), params, callback);
    }

    /**
     * The outcome of this report reaches the game through GameSdkManager.notifyChatSuccess or
     * notifyChatFailed, which are called in reportEvent's callback.
     */
    public static void reportChat(Context context, String message, SDKGameAccountParam accountParam) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("role_id", accountParam.getRole_id());
        hashMap.put("server_id", accountParam.getServer_id());
        hashMap.put("chat_content", message);
        reportEvent(context, EVENT_CHAT, hashMap);
    }

    public static void affirmAccount(String account, String password, Callback<String> callback) {
        HashMap<String, Object> params = new ParamMap();
        params.put("account", account);
        params.put("password", password);
        params.put("is_simulator", SdkConfig.simulatorFlag);
        params.put("sign", AuthCodeUtil.encodeParams(params));
        postForm(ApiUrls.affirmAccountUrl(), params, callback);
    }

    public static void queryOrderStatus(String serialNo, Callback<String> callback) {
        HashMap<String, Object> params = new ParamMap();
        params.put("cp_order_id", serialNo);
        params.put("token", PreferenceStore.getCurrentInstance().getToken());
        params.put("sign", AuthCodeUtil.encodeParams(params));
        postForm(ApiUrls.orderStatusUrl(), params, callback);
    }

    public static void reportRoleEvent(Context context, SDKGameAccountParam accountParam) {
        UserInfo userInfo = PreferenceStore.getCurrentInstance().getAccount();
        // Without a stored account nothing is sent and no success or failure callback reaches the
        // game.
        if (userInfo == null) return;

        HashMap<String, Object> eventParams = new HashMap<>();
        eventParams.put("account", userInfo.getAccount());
        eventParams.put("role_id", accountParam.getRole_id());
        eventParams.put("role_name", accountParam.getRole_name());
        eventParams.put("role_level", accountParam.getRole_level());
        eventParams.put("sevice_id", accountParam.getServer_id());
        eventParams.put("sevice_name", accountParam.getServer_name());
        eventParams.put("create_role_time", accountParam.getCreate_role_time());
        eventParams.put("money", accountParam.getMoney());
        eventParams.put("experience", accountParam.getExperience());

        // A null role type also sends nothing. Type 2 maps to create_role and 3 to role_level_up.
        // Any other value, including ROLE_TYPE_LOGIN (1), is reported as role_login.
        if (accountParam.getRole_type() != null) {
            switch (accountParam.getRole_type()) {
                case SdkConfig.ROLE_TYPE_CREATE:
                    reportEvent(context, EVENT_CREATE_ROLE, eventParams);
                    break;
                case SdkConfig.ROLE_TYPE_LEVEL_UP:
                    reportEvent(context, EVENT_ROLE_LEVEL_UP, eventParams);
                    break;
                default:
                    reportEvent(context, EVENT_ROLE_LOGIN, eventParams);
                    break;
            }
        }
    }

    public static void loginByApplets(String openId, Callback<String> callback) {
        HashMap<String, Object> params = new ParamMap();
        // The same hash is used as both account and password, so a given openId always maps to the
        // same credentials.
        String md5Value = AuthCodeUtil.md5(openId);
        params.put("account", md5Value);
        params.put("password", md5Value);
        params.put("is_simulator", SdkConfig.simulatorFlag);
        params.put("source", SdkConfig.SOURCE_APPLETS);
        params.put("sign", AuthCodeUtil.encodeParams(params));
        postForm(ApiUrls.loginUrl(), params, callback);
    }

    public static void loginByToken(String token, Callback<String> callback) {
        HashMap<String, Object> params = new ParamMap();
        params.put("token", token);
        params.put("is_simulator", SdkConfig.simulatorFlag);
        params.put("source", SdkConfig.SOURCE_TOKEN);
        params.put("sign", AuthCodeUtil.encodeParams(params));
        postForm(ApiUrls.loginUrl(), params, callback);
    }

    public static void wxLogin(String code, Callback<String> callback) {
        HashMap<String, Object> params = new ParamMap();
        params.put("code", code);
        params.put("is_simulator", SdkConfig.simulatorFlag);
        params.put("sign", AuthCodeUtil.encodeParams(params));
        postForm(ApiUrls.wxLoginUrl(), params, callback);
    }

    public static void verifyRealName(String name, String idCard, Callback<String> callback) {
        HashMap<String, Object> params = new ParamMap();
        // The prize flag is fixed at 1 on every real-name submission.
        params.put("is_real_name_prize", 1);
        params.put("real_name", name);
        params.put("identity", idCard);
        params.put("token", PreferenceStore.getCurrentInstance().getToken());
        params.put("sign", AuthCodeUtil.encodeParams(params));
        postForm(ApiUrls.userProfileUrl(), params, callback);
    }

    public static void getPayConfig(String amount, Callback<String> callback) {
        HashMap<String, Object> params = new ParamMap();
        params.put("amount", amount);
        params.put("token", PreferenceStore.getCurrentInstance().getToken());
        params.put("sign", AuthCodeUtil.encodeParams(params));
        postForm(ApiUrls.payConfigUrl(), params, callback);
    }

    /**
     * Guest login posts to the register endpoint with the GUEST source and no credentials, so the
     * server creates or returns the guest account from the request alone.
     */
    public static void loginAsGuest(Callback<String> callback) {
        HashMap<String, Object> params = new ParamMap();
        params.put("is_simulator", SdkConfig.simulatorFlag);
        params.put("source", SdkConfig.SOURCE_GUEST);
        params.put("sign", AuthCodeUtil.encodeParams(params));
        postForm(ApiUrls.registerUrl(), params, callback);
    }

    public static void logout(Callback<String> callback) {
        HashMap<String, Object> params = new ParamMap();
        params.put("token", PreferenceStore.getCurrentInstance().getToken());
        params.put("sign", AuthCodeUtil.encodeParams(params));
        postForm(ApiUrls.logoutUrl(), params, callback);
    }

    /**
     * The action string is sent as given. SdkConfig defines action values such as
     * REGISTER_OR_LOGIN_ACTION and RESET_PASSWORD_ACTION.
     */
    public static void sendPhoneCode(String phone, String action, Callback<String> callback) {
        HashMap<String, Object> params = new ParamMap();
        params.put("phone", phone);
        params.put("action", action);
        params.put("sign", AuthCodeUtil.encodeParams(params));
        postForm(ApiUrls.getCodeUrl(), params, callback);
    }

    public static void getH5Pop(Callback<String> callback) {
        HashMap<String, Object> params = new ParamMap();
        params.put("token", PreferenceStore.getCurrentInstance().getToken());
        params.put("sign", AuthCodeUtil.encodeParams(params));
        postForm(ApiUrls.h5PopUrl(), params, callback);
    }

    /**
     * Every request in this class is sent through this one method. The cast lets params be chained
     * after url() on the builder.
     */
    private static void postForm(String url, HashMap<String, Object> params, Callback<String> callback) {
        ((PostFormBuilder) OkHttpUtils.post().url(url)).params(params).build().execute(callback);
    }

    public static void thirdLogin(Map<String, String> params, Callback<String> callback) {
        HashMap<String, Object> hashMapParams = new ParamMap();
        // The caller's entries are copied first, so a caller-supplied "sign" key is replaced by
        // the computed one.
        hashMapParams.putAll(params);
        hashMapParams.put("sign", AuthCodeUtil.encodeParams(hashMapParams));
        SdkApi.postForm(ApiUrls.thirdLoginUrl(), hashMapParams, callback);
    }

    /**
     * Generic signed POST to any path under the base URL. Values are put after putAll, so they
     * override caller entries with the same keys.
     */
    public static void postToPath(String path, Map<String, Object> params, Callback<String> callback) {
        HashMap<String, Object> mapParams = new ParamMap();
        mapParams.putAll(params);
        mapParams.put("is_simulator", SdkConfig.simulatorFlag);
        mapParams.put("source", SdkConfig.SOURCE_MOBILE);
        String uid = PreferenceStore.getCurrentInstance().getUid();
        // uid and is_one_bind are added only when a non-empty uid is stored. Otherwise neither key
        // is sent unless the caller supplied it.
        if (TextUtils.isEmpty(uid) == false) {
            mapParams.put("uid", uid);
            mapParams.put("is_one_bind", "1");
        }
        mapParams.put("sign", AuthCodeUtil.encodeParams(mapParams));
        String url = ApiUrls.buildUrl(path);
        SdkApi.postForm(url, mapParams, callback);
    }

    /**
     * Call this only after login: getAccount() is dereferenced directly for the uid.
     */
    public static void createOrder(PayConfig.ListBean payConfig, SDKPayParam payParam, SDKGameAccountParam accountParam, Callback<String> callback) {
        HashMap<String, Object> paramsMap = new ParamMap();
        paramsMap.put("amount", payParam.getAmount());
        paramsMap.put("goods_id", payParam.getGoods_id());
        paramsMap.put("goods_desc", payParam.getGoods_desc());
        paramsMap.put("cp_order_id", payParam.getCp_order_id());
        paramsMap.put("role_id", accountParam.getRole_id());
        paramsMap.put("role_name", accountParam.getRole_name());
        // The role level is sent as a string, for example level 12 becomes "12".
        paramsMap.put("role_level", String.valueOf(accountParam.getRole_level()));
        paramsMap.put("server_id", accountParam.getServer_id());
        paramsMap.put("server_name", accountParam.getServer_name());
        paramsMap.put("pay_channel", payConfig.getPay_channel());
        paramsMap.put("pay_way", payConfig.getType());
        paramsMap.put("uid", PreferenceStore.getCurrentInstance().getAccount().getUid());
        paramsMap.put("token", PreferenceStore.getCurrentInstance().getToken());
        // ext is URL-encoded before the sign is computed, so the sign covers the encoded form.
        paramsMap.put("ext", AuthCodeUtil.urlEncode(payParam.getExt()));
        paramsMap.put("sign", AuthCodeUtil.encodeParams(paramsMap));
        postForm(ApiUrls.orderUrl(), paramsMap, callback);
    }

    // Sends a tracking event together with app, locale and device details to the report endpoint.
    private static void reportEvent(Context context, String eventType, HashMap hashMap) {
        // This is the only request built with the context-taking ParamMap constructor.
        HashMap<String, Object> params = new ParamMap(context);
        params.put("action", eventType);

        UserInfo userInfo = PreferenceStore.getCurrentInstance().getAccount();
        // Logged-out users, or accounts with an empty uid, still send user_id and token, as empty
        // strings, so both fields are always present.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUid())) {
            params.put("user_id", userInfo.getUid());
            params.put("token", userInfo.getToken());
        } else {
            params.put("user_id", "");
            params.put("token", "");
        }
        // Milliseconds since the epoch, unlike reportLogin's login_time, which comes from
        // AuthCodeUtil.currentTimeSeconds.
        params.put("gen_time", System.currentTimeMillis());

        String advertisingId = "";
        if (TextUtils.isEmpty(advertisingId)) {
            advertisingId = "1";
        }
        params.put("adv_id", advertisingId);
        params.put("sdk_version", "1.5.2");
        params.put("app_name", SdkConfig.getAppName(context));
        params.put("app_version", SdkConfig.getAppVersionName(context));
        // test_id carries SdkConfig.CODE_D as a number.
        params.put("test_id", SdkConfig.CODE_D);
        // Sent as "width*height", for example "1080*1920".
        params.put("resolution", ScreenSizeUtil.getScreenWidth(context) + "*" + ScreenSizeUtil.getScreenHeight(context));

        // getDisplayLanguage gives the language name in the device's default locale, such as
        // "English", and getCountry gives the region code, such as "US" or "" when none is set.
        Locale locale = context.getResources().getConfiguration().locale;
        params.put("language", locale.getDisplayLanguage());
        params.put("country", locale.getCountry());
        params.put("time_zone", AuthCodeUtil.getGmtOffset());
        if (hashMap != null) {
            // Only the three role events copy role_level to a top-level field, in addition to its
            // place inside content.
            if (eventType.equals(EVENT_CREATE_ROLE) || eventType.equals(EVENT_ROLE_LEVEL_UP) || eventType.equals(EVENT_ROLE_LOGIN)) {
                params.put("role_level", hashMap.get("role_level"));
            }
        }
        // The sign is taken here, before "info" and "content" are added, so those two fields are
        // not part of the sign input.
        params.put("sign", AuthCodeUtil.encodeParams(params));

        // Most device fields come from the stored DeviceInfo, but free memory and battery are read
        // live through DeviceUtil on each report.
        DeviceInfo deviceInfo = PreferenceStore.getCurrentInstance().getDeviceInfo(context);
        HashMap<String, Object> deviceHashMap = new HashMap<>();
        deviceHashMap.put("idfa", "");
        deviceHashMap.put("imei", deviceInfo.getImei());
        deviceHashMap.put("imsi", deviceInfo.getImsi());
        deviceHashMap.put("mac", deviceInfo.getMac());
        deviceHashMap.put("model", deviceInfo.getModel());
        deviceHashMap.put("buildid", deviceInfo.getBuildId());
        deviceHashMap.put("manufacturer", deviceInfo.getManufacturer());
        deviceHashMap.put("memory_free", DeviceUtil.getAvailableMemory(context));
        deviceHashMap.put("memory_total", deviceInfo.getMemory_total());
        deviceHashMap.put("network_type", deviceInfo.getNetwork_type());
        deviceHashMap.put("battery", DeviceUtil.getBatteryLevel(context));
        deviceHashMap.put("android_id", deviceInfo.getAndroid_id());
        deviceHashMap.put("advertising_id", "1");
        deviceHashMap.put("deep_link", "1");
        deviceHashMap.put("wifi_name", deviceInfo.getWifi_name());

        // The device map travels as one JSON string field rather than as separate form fields.
        params.put("info", GsonUtil.bean2Json(deviceHashMap));
        if (hashMap != null) {
            params.put("content", GsonUtil.bean2Json(hashMap));
        }

        SdkApi.postForm(ApiUrls.reportUrl(), params, new StringCallback() {
            // Report requests return false from this hook, unlike callers that pass their own
            // Callback.
            @Override
            protected boolean needShowLoading() {
                return false;
            }

            @Override
            public void onError(int code, String message) {
                // Chat errors go to notifyChatFailed, and role-event errors go to
                // notifyGameAccountFailed. Every other event is checked for heartbeat codes and
                // otherwise only logged, so activation, login and register failures reach no
                // caller.
                if (eventType.equals(EVENT_CHAT)) {
                    GameSdkManager.getInstance().notifyChatFailed(code, message);
                } else if (!eventType.equals(EVENT_CREATE_ROLE) && !eventType.equals(EVENT_ROLE_LEVEL_UP) && !eventType.equals(EVENT_ROLE_LOGIN)) {
                    // Heartbeat code 50005 shows the server message, while codes 50080, 50081 and
                    // 50085 show a notice with the flag true. For example, a heartbeat failing
                    // with 50081 goes to showHeartbeatNotice(true, message).
                    if (eventType.equals(EVENT_HEARTBEAT) && code == 50005) {
                        AccountCentre.showHeartbeatMessage(message);
                    } else if (eventType.equals(EVENT_HEARTBEAT) && code == 50078) {
                        // Code 50078 acts only when init info exists with real_name_auth equal to
                        // 1 and the stored account has an empty identity. The message is saved in
                        // SdkConfig.lastErrorMessage before AccountFlow.checkRealNameConfig runs.
                        SDKInitInfo info = PreferenceStore.getCurrentInstance().getInitInfo();
                        if (info == null) return;
                        int isRealName = info.getReal_name_auth();
                        if (isRealName == 1) {
                            LogUtil.info("heartbeat", "检查实名信息-------------->");
                            UserInfo userInfo = PreferenceStore.getCurrentInstance().getAccount();
                            if (userInfo != null) {
                                if (TextUtils.isEmpty(userInfo.getIdentity())) {
                                    LogUtil.info("heartbeat", "玩家未实名-------------->");
                                    SdkConfig.lastErrorMessage = message;
                                    AccountFlow.checkRealNameConfig();
                                }
                            }
                        }
                    } else if (eventType.equals(EVENT_HEARTBEAT) && (code == 50080 || code == 50081 || code == 50085)) {
                        AccountCentre.showHeartbeatNotice(true, message);
                    } else {
                        LogUtil.error("Callback", "code:" + code + "  msg:" + message);
                    }
                } else {
                    GameSdkManager.getInstance().notifyGameAccountFailed(code, message);
                }
            }

            @Override
            public void onResponse(String response) {
                // Successful responses notify the game only for chat and the three role events.
                // Activation, heartbeat, login and register responses are ignored.
                if (eventType.equals(EVENT_CHAT)) {
                    GameSdkManager.getInstance().notifyChatSuccess();
                } else if (eventType.equals(EVENT_CREATE_ROLE) || eventType.equals(EVENT_ROLE_LEVEL_UP) || eventType.equals(EVENT_ROLE_LOGIN)) {
                    GameSdkManager.getInstance().notifyGameAccountSuccess();
                }
            }
        });
    }

    public static void bindPhone(String phone, String code, String token, Callback<String> callback) {
        HashMap<String, Object> params = new ParamMap();
        params.put("bind_phone", phone);
        params.put("code", code);
        // Unlike most calls, the token is supplied by the caller instead of being read from
        // PreferenceStore.
        params.put("token", token);
        params.put("sign", AuthCodeUtil.encodeParams(params));
        postForm(ApiUrls.bindPhoneUrl(), params, callback);
    }

    public static void forgetPassword(String phone, Callback<String> callback) {
        HashMap<String, Object> params = new ParamMap();
        // The phone number is sent under the "account" key.
        params.put("account", phone);
        params.put("sign", AuthCodeUtil.encodeParams(params));
        postForm(ApiUrls.forgetPasswordUrl(), params, callback);
    }

    public static void updatePassword(String account, String password, String phone, String code, String token, Callback<String> callback) {
        HashMap<String, Object> params = new ParamMap();
        params.put("account", account);
        params.put("new_password", password);
        params.put("code", code);
        params.put("phone", phone);
        params.put("token", token);
        params.put("sign", AuthCodeUtil.encodeParams(params));
        postForm(ApiUrls.updatePasswordUrl(), params, callback);
    }

    public static void getGiftList(Callback<String> callback) {
        HashMap<String, Object> params = new ParamMap();
        // Paging comes from mutable SdkConfig statics read at call time, 99 items on page 1 by
        // default, so changing them affects the next request.
        params.put("limit", SdkConfig.pageSize);
        params.put("page", SdkConfig.pageNumber);
        params.put("token", PreferenceStore.getCurrentInstance().getToken());
        params.put("sign", AuthCodeUtil.encodeParams(params));
        postForm(ApiUrls.giftUrl(), params, callback);
    }

    public static void receiveGift(int giftId, Callback<String> callback) {
        HashMap<String, Object> params = new ParamMap();
        params.put("gift_id", giftId);
        params.put("token", PreferenceStore.getCurrentInstance().getToken());
        params.put("sign", AuthCodeUtil.encodeParams(params));
        postForm(ApiUrls.receiveGiftUrl(), params, callback);
    }

    public static void getNativeConfig(Activity activity, Callback<String> callback) {
        // A plain HashMap is used here, so only game_id, channel_id and sign are sent. If
        // BC_GAME_ID is absent, game_id is "0".
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("game_id", SdkConfig.getGameId(activity));
        hashMap.put("channel_id", ChannelHelper.getChannel(activity));
        hashMap.put("sign", AuthCodeUtil.encodeParams(hashMap));
        postForm(ApiUrls.nativeUrl(), hashMap, callback);
    }

    public static void reportAdData(String adAction, String pfCode, Callback<String> callback) {
        HashMap<String, Object> params = new ParamMap();
        // The key is sent spelled as written, so the server must expect exactly "ad_acton".
        params.put("ad_acton", adAction);
        params.put("pf_code", pfCode);
        params.put("sign", AuthCodeUtil.encodeParams(params));
        postForm(ApiUrls.adDataReportUrl(), params, callback);
    }
}
