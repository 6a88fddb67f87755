/*
 * Drives the BCQuick one-tap phone flow, both for login and for binding a phone to the logged-in
 * account. Both entry points go through getToken. It requests a token directly once BCQuick init
 * has succeeded; otherwise it first initialises BCQuick with keys taken from the saved init info.
 * resumeQuick and notifyConfigurationChanged forward lifecycle events to BCQuick.
 */
package com.garvefen.sdk.crypto;

import android.app.Activity;

import com.garvefen.quick.BCQuick;
import com.garvefen.quick.QuickInitListener;
import com.garvefen.quick.QuickTokenListener;
import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.bean.SDKInitInfo;
import com.garvefen.sdk.callback.LoginManager;
import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.dialog.BindPhoneDialog;
import com.garvefen.sdk.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 一键登录：按初始化配置中的key初始化BCQuick（预取号），成功后拉起一键登录页获取Token。
 * 初始化或取号失败都走listener.onError，由调用方回到普通登录界面。
 */
public class QuickLoginUtil {
    private static final String TAG = "QuickLoginUtil";

    /**
     * 登录：一键登录页显示"确认登录"
     */
    public static void loginQuick(Activity activity, QuickTokenListener listener) {
        // hasAccount is true here; bindPhoneQuick passes the same value when bind is false.
        getToken(activity, true, listener);
    }

    /**
     * 已登录账号的一键绑定手机号（强制绑定手机时调用），Token提交后由服务端绑定到当前uid
     *
     * @param bind true时一键登录页显示"确认绑定"
     */
    public static void bindPhoneQuick(final Activity activity, boolean bind) {
        // The flag is inverted before it reaches BCQuick, so bind true sends hasAccount false.
        getToken(activity, !bind, new QuickTokenListener() {
            @Override
            public void getToken(String token, Map<String, Object> params) {
                LoginManager loginManager = GameSdkManager.getInstance().getLoginManager();
                if (loginManager == null) {
                    // With no LoginManager the token is dropped without any message.
                    return;
                }
                loginManager.loginWithExtras(token, params, new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtil.debug(TAG, "quick bind success");
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.show(activity, msg);
                    }
                });
            }

            @Override
            public void onError(String msg) {
                // Init or token errors on the bind path are only logged; the user sees no message.
                LogUtil.error(TAG, "quick bind error: " + msg);
            }

            @Override
            public void onSwitch() {
                // 其他绑定方式：用短信验证码绑定手机
                BindPhoneDialog.open();
            }
        });
    }

    private static void getToken(final Activity activity, final boolean hasAccount,
                                 final QuickTokenListener listener) {
        // After a successful init the keys are not resent. Each call made before success starts a
        // new init.
        if (BCQuick.getInstance().isInitSuccess()) {
            BCQuick.getInstance().getToken(activity, hasAccount, listener);
            return;
        }
        BCQuick.getInstance().init(activity, getKeys(), new QuickInitListener() {
            @Override
            public void initSuccess() {
                BCQuick.getInstance().getToken(activity, hasAccount, listener);
            }

            @Override
            public void initFail(String msg) {
                LogUtil.error(TAG, "initFail: " + msg);
                // The caller's listener receives the init failure message through its onError.
                listener.onError(msg);
            }
        });
    }

    /**
     * 一键登录的key与协议链接取自初始化配置
     */
    private static Map<String, String> getKeys() {
        Map<String, String> keys = new HashMap<>();
        // Missing init info yields an empty key map; a missing h5_page map leaves out only the
        // agreement entry.
        SDKInitInfo initInfo = PreferenceStore.getCurrentInstance().getInitInfo();
        if (initInfo != null) {
            keys.put("businessId", initInfo.getWy_one_click_login_key());
            Map<String, String> h5Page = initInfo.getH5_page();
            if (h5Page != null) {
                // When the map has no agreement entry, get returns null and that null is stored
                // under the key.
                keys.put("agreement", h5Page.get("agreement"));
            }
        }
        return keys;
    }

    public static void resumeQuick() {
        BCQuick.getInstance().onResume();
    }

    public static void notifyConfigurationChanged() {
        BCQuick.getInstance().onConfigurationChanged();
    }
}
