/*
 * Drives the player session: automatic login, the account, phone, WeChat, token and third-party
 * login calls, registration, real-name verification, logout and SDK exit. Every login path ends in
 * onLoginSuccess. That method stores the account, may pause for identity verification, notifies
 * the game through the SDKCallBack and opens the configured pop-ups. It then starts a heartbeat
 * that reposts itself on a main-thread Handler. Logout and exit both cancel that heartbeat and
 * destroy every dialog and floating view before they notify the game. The sessionActive flag is
 * set only after login fully completes, and verifyRealName reads it to decide whether to finish a
 * paused login.
 */
package com.garvefen.sdk.callback;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garvefen.quick.QuickTokenListener;
import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.SDKCallBack;
import com.garvefen.sdk.android.activity.WebViewActivity;
import com.garvefen.sdk.api.SdkApi;
import com.garvefen.sdk.api.SdkConfig;
import com.garvefen.sdk.bean.SDKInitInfo;
import com.garvefen.sdk.bean.UserInfo;
import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.crypto.AccountFlow;
import com.garvefen.sdk.crypto.DeviceUtil;
import com.garvefen.sdk.crypto.ScreenSizeUtil;
import com.garvefen.sdk.crypto.PreferenceStore;
import com.garvefen.sdk.crypto.QuickLoginUtil;
import com.garvefen.sdk.crypto.ReportHelper;
import com.garvefen.sdk.crypto.SdkWrapper;
import com.garvefen.sdk.crypto.SimulatorDetector;
import com.garvefen.sdk.crypto.SkinUtil;
import com.garvefen.sdk.framework.okhttp.callback.JsonCallback;
import com.garvefen.sdk.framework.okhttp.callback.StringCallback;
import com.garvefen.sdk.dialog.SimpleRealNameDialog;
import com.garvefen.sdk.dialog.ForgetDialogHolder;
import com.garvefen.sdk.dialog.ChannelSelector;
import com.garvefen.sdk.dialog.AccountCentre;
import com.garvefen.sdk.dialog.ModulePage;
import com.garvefen.sdk.dialog.GiftLauncher;
import com.garvefen.sdk.dialog.H5PopDialog;
import com.garvefen.sdk.dialog.LoadingDialog;
import com.garvefen.sdk.dialog.MineLauncher;
import com.garvefen.sdk.dialog.RealNameDialog;
import com.garvefen.sdk.dialog.AccountInfoDialog;
import com.garvefen.sdk.dialog.ReportRequiteDialog;
import com.garvefen.sdk.ui.dialog.SubscriptionLauncher;
import com.garvefen.sdk.ui.floating.FloatAccount;
import com.garvefen.sdk.ui.floating.FloatBall;
import com.garvefen.sdk.util.ToastUtil;

import java.util.Map;

public class LoginManager {

    /**
     * True only after onLoginSuccess has passed the identity check, and false again after logout;
     * verifyRealName uses it to tell a paused login from a verification made while logged in.
     */
    private boolean sessionActive = false;

    /**
     * Logged-in state is read from the stored token alone, not from sessionActive, so a saved
     * token counts as logged in even before the server has accepted it.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(PreferenceStore.getCurrentInstance().getToken());
    }

    public void tryAutoLogin() {
        if (!GameSdkManager.getInstance().isInitialized()) {
            reportLoginFailure("SDK尚未初始化成功");
            return;
        }
        // The SDK's own login UI runs only in the ErrorCallback; if the account centre already
        // exists it is shown again instead of starting a second login flow.
        SdkWrapper.login(new SdkWrapper.ErrorCallback() {
            @Override
            public void onError() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    reportLoginFailure("SDK未初始化或初始化Activity被销毁");
                    return;
                }
                if(AccountCentre.isCreated() ){
                    AccountCentre.reshow();
                }else{
                    ScreenSizeUtil.refreshScreenSize(getActivity());
                    startLoginFlow(getActivity());
                }
            }
        });
    }

    /**
     * Same guards as checkSessionThenLogout, but after the wrapper's error path it opens the
     * account centre instead of logging out.
     */
    public void openAccountCenter() {
        if (!GameSdkManager.getInstance().isInitialized()) {
            reportLogoutFailure("SDK尚未初始化成功");
            return;
        }
        if (!isLoggedIn()) {
            reportLogoutFailure("SDK尚未登录");
            return;
        }
        SdkWrapper.logout(new SdkWrapper.ErrorCallback() {
            @Override
            public void onError() {
                AccountCentre.show(true);
            }
        });
    }

    // ---------------------- 销毁 ----------------------
    public void reportLogout() {
        // Local state is cleared first, so the game is told about the logout even if the server
        // request later fails; the server call shows no loading dialog and ignores its result.
        logout();
        SdkApi.logout(new StringCallback() {
            @Override
            public void onResponse(String response) {

            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            protected boolean needShowLoading() {
                return false;
            }
        });
    }

    /**
     * Posted by exitSdk after shortDelayMs, so the activity has time to finish before the process
     * is killed; System.exit runs only if killProcess has not already ended the process.
     */
    private final Runnable killProcessTask = new Runnable() {
        @Override
        public void run() {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    };
    // ---------------------- 销毁 ----------------------
    public void logout() {
        // The heartbeat is cancelled before anything else so it cannot report for an account that
        // is being cleared.
        mainHandler.removeCallbacks(activityWatchTask);
        releaseModules();
        PreferenceStore.getCurrentInstance().saveGameAccount(null);
        PreferenceStore.getCurrentInstance().saveAccount(null);
        sessionActive = false;
        if (getCallback() != null) {
            getCallback().logoutSuccess();
        }
        ReportHelper.reportLogout();
    }

    /**
     * Destroys every dialog, launcher and floating view tied to a session; logout and exitSdk both
     * call it, so a new view added to the session must also be released here.
     */
    private void releaseModules() {
        FloatBall.destroy();
        MineLauncher.destroy();
        SimpleRealNameDialog.destroy();
        RealNameDialog.destroy();
        GiftLauncher.destroy();
        ForgetDialogHolder.destroy();
        AccountInfoDialog.destroy();
        ChannelSelector.destroy();
        SubscriptionLauncher.destroy();
        LoadingDialog.destroy();
        ModulePage.destroy();
        H5PopDialog.dismissDialog();
        SkinUtil.dismissAllViews();
    }

    // ---------------------- 销毁 ----------------------
    public void checkSessionThenLogout() {
        // Both failures reach the game through logoutFailed with code 1.
        if (!GameSdkManager.getInstance().isInitialized()) {
            reportLogoutFailure("SDK尚未初始化成功");
            return;
        }
        if (!isLoggedIn()) {
            reportLogoutFailure("SDK尚未登录");
            return;
        }
        SdkWrapper.logout(new SdkWrapper.ErrorCallback() {
            @Override
            public void onError() {
                reportLogout();
            }
        });
    }

    public Activity getActivity() {
        return GameSdkManager.getInstance().getActivity();
    }

    public SDKCallBack getCallback() {
        return GameSdkManager.getInstance().getSdkCallBack();
    }

    private void startLoginFlow(Activity activity) {
        // The simulator flag is recomputed on each login attempt, so it matches the current device
        // before any login request is made.
        SdkConfig.simulatorFlag = SimulatorDetector.checkSimulator() ? 1 : 0;

        // Order of preference: a stored token, then device-id login when SdkConfig allows it, then
        // the quick-login UI, whose switch or error shows the first login view.
        String token = PreferenceStore.getCurrentInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            loginWithToken(token);
        } else if (SdkConfig.isDeviceLogin(activity)) {
            loginByDeviceId(activity);
        } else {
            QuickLoginUtil.loginQuick(activity, new QuickTokenListener() {
                @Override
                public void getToken(String tokenStr, Map<String, Object> params) {
                    loginWithExtras(tokenStr, params, new ResultCallback() {
                        @Override
                        public void onSuccess() {
                            SkinUtil.dismissAllViews();
                        }
                        @Override
                        public void onError(String msg) {
                            ToastUtil.show(activity, msg);
                            SkinUtil.showFirstView();
                        }
                    });
                }
                @Override
                public void onSwitch() {
                    SkinUtil.showFirstView();
                }

                @Override
                public void onError(String msg) {
                    SkinUtil.showFirstView();
                }
            });
        }
    }

    /**
     * The listed server codes invalidate the stored session: both saved accounts are cleared and
     * tryAutoLogin runs again. It re-enters startLoginFlow, which moves on to the device or quick
     * path only once getToken returns empty. Any other error just shows the first login view.
     */
    private void loginWithToken(String token) {
        SdkApi.loginByToken(token, new JsonCallback<UserInfo>() {
            @Override
            public void onResponse(UserInfo user, String msg) {
                onLoginSuccess(user, msg);
            }

            @Override
            public void onError(int code, String msg) {
                if (50017 == code || 50018 == code || 50021 == code || 50070 == code
                        || 50071 == code || 50072 == code || 50073 == code
                        || 50074 == code || 50075 == code || 50076 == code
                        || 50080 == code || 50081 == code || 50085 == code) {
                    // 清除保存的账号信息，并重新尝试自动登录。
                    PreferenceStore.getCurrentInstance().saveGameAccount(null);
                    PreferenceStore.getCurrentInstance().saveAccount(null);
                    tryAutoLogin();
                    return;
                }
                SkinUtil.showFirstView();
            }
        });
    }

    /**
     * A null ResultCallback is passed, so handleLoginError only shows the account centre for its
     * special codes, and the first login view is shown in every error case.
     */
    private void loginByDeviceId(Activity activity) {
        SdkApi.loginByApplets(DeviceUtil.getDeviceId(activity), new JsonCallback<UserInfo>() {
            @Override
            public void onResponse(UserInfo user, String msg) {
                onLoginSuccess(user, msg);
            }

            @Override
            public void onError(int code, String msg) {
                handleLoginError(code, msg, null);
                SkinUtil.showFirstView();
            }
        });
    }

    /**
     * The SDK's own exit confirmation is shown only through the wrapper's error path.
     */
    public void requestExit() {
        SdkWrapper.exit(new SdkWrapper.ErrorCallback() {
            @Override public void onError() {
                AccountCentre.showExit();
            }
        });
    }

    /**
     * Bound to the main looper, so the heartbeat and the kill task always run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Each run reports one heartbeat and schedules the next after longDelayMs. The chain stops on
     * its own once the activity is gone or finishing, because it then returns without reposting.
     */
    private final Runnable activityWatchTask = new Runnable() {
        @Override
        public void run() {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            SdkApi.reportHeartbeat(getActivity());
            mainHandler.postDelayed(activityWatchTask, SdkConfig.longDelayMs);
        }
    };

    /**
     * Credentials are saved on success and also for codes 50080, 50081 and 50085. handleLoginError
     * treats those codes specially, so the saved account is kept for the account centre it opens.
     */
    public void loginByAccount(String account, String password, ResultCallback info) {
        SdkApi.loginByAccount(account, password, new JsonCallback<UserInfo>() {
            @Override
            public void onResponse(UserInfo user, String msg) {
                info.onSuccess();
                PreferenceStore.getCurrentInstance().saveAccountPassword(account, password);
                onLoginSuccess(user, msg);
            }

            @Override
            public void onError(int code, String msg) {
                if(code == 50080 || code == 50081 ||code == 50085 )
                    PreferenceStore.getCurrentInstance().saveAccountPassword(account, password);
                handleLoginError(code, msg, info);
            }
        });
    }

    public void loginByWechat(String openId, ResultCallback info) {
        SdkApi.wxLogin(openId, new JsonCallback<UserInfo>() {
            @Override
            public void onResponse(UserInfo user, String msg) {
                info.onSuccess();
                onLoginSuccess(user, msg);
            }

            @Override
            public void onError(int code, String msg) {
                handleLoginError(code, msg, info);
            }
        });
    }

    /**
     * Only the phone number is remembered on success; the SMS code is not stored.
     */
    public void loginByCode(String phone, String smsCode, ResultCallback info) {
        SdkApi.loginByPhone(phone, smsCode, new JsonCallback<UserInfo>() {
            @Override
            public void onResponse(UserInfo user, String msg) {
                info.onSuccess();
                PreferenceStore.getCurrentInstance().savePhone(phone);
                onLoginSuccess(user, msg);
            }

            @Override
            public void onError(int code, String msg) {
                handleLoginError(code, msg, info);
            }
        });
    }

    /**
     * Used without a ResultCallback and with no loading dialog; failures go straight to the game's
     * loginFailed with the server's own code.
     */
    public void loginByParams(Map<String, String> params) {
        SdkApi.thirdLogin(params, new JsonCallback<UserInfo>() {
            @Override
            public void onResponse(UserInfo user, String msg) {
                onLoginSuccess(user, msg);
            }

            @Override
            public void onError(int code, String msg) {
                notifyLoginFailed(code, msg);
            }

            @Override
            protected boolean needShowLoading() {
                return false;
            }
        });
    }

    /**
     * Unlike the other login methods, onLoginSuccess runs before info.onSuccess, so the caller's
     * success handling comes after the account is stored and the pop-ups are opened.
     */
    public void loginWithExtras(String token, Map<String, Object> params, ResultCallback info) {
        SdkApi.postToPath(token, params, new JsonCallback<UserInfo>() {
            @Override
            public void onResponse(UserInfo user, String msg) {
                onLoginSuccess(user, msg);
                info.onSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                handleLoginError(code, msg, info);
            }
        });
    }

    /**
     * Registration logs in at once: credentials are saved, a register event is sent while the
     * activity is alive, and the user is marked new. Errors go straight to the caller with no
     * special-code handling.
     */
    public void registerAccount(String account, String password, ResultCallback info) {
        SdkApi.affirmAccount(account, password, new JsonCallback<UserInfo>() {
            @Override
            public void onResponse(UserInfo user, String msg) {
                //注册成功
                info.onSuccess();
                PreferenceStore.getCurrentInstance().saveAccountPassword(account, password);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    SdkApi.reportRegister(getActivity(), account, password);
                }
                // Setting is_new_account to 1 makes onLoginSuccess also send
                // ReportHelper.reportRegister, and it affects the red-packet decision there.
                user.setIs_new_account(1);
                onLoginSuccess(user, msg);
            }
            @Override
            public void onError(int code, String msg) {
                info.onError(msg);
            }
        });
    }

    /**
     * Same flow as registerAccount, with the phone number used as the saved account name.
     */
    public void registerWithCode(String phone, String password, String smsCode, ResultCallback info) {
        SdkApi.registerByPhone(phone, password, smsCode, new JsonCallback<UserInfo>() {
            @Override
            public void onResponse(UserInfo user, String msg) {
                //注册成功
                info.onSuccess();
                PreferenceStore.getCurrentInstance().saveAccountPassword(phone, password);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    SdkApi.reportRegister(getActivity(), phone, password);
                }
                user.setIs_new_account(1);
                onLoginSuccess(user, msg);
            }

            @Override
            public void onError(int code, String msg) {
                info.onError(msg);
            }
        });
    }

    public void verifyRealName(String realName, String idCard, ResultCallback info) {
        SdkApi.verifyRealName(realName, idCard, new JsonCallback<UserInfo>() {
            @Override
            public void onResponse(UserInfo user, String msg) {
                PreferenceStore.getCurrentInstance().saveAccount(user);
                // When login stopped for identity verification, sessionActive is still false, so
                // the verified user finishes the login here; if the player is already logged in,
                // only the stored account is updated.
                if (!sessionActive) {
                    onLoginSuccess(user, msg);
                }
                info.onError("实名认证成功！");
                info.onSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                // The three special codes open the account centre with the server message and
                // report success to the caller rather than an error.
                if (code == 50080 || code == 50081  || code == 50085 ) {
                    AccountCentre.show(true, msg);
                    info.onSuccess();
                } else {
                    info.onError(msg);
                }
            }
        });
    }
    /**
     * The account is stored before any check, so it is saved even when the activity is gone or
     * login pauses for identity verification. In those cases the game's loginSuccess is not
     * called.
     */
    private void onLoginSuccess(UserInfo data, String msg) {
        // 账号数据存储
        PreferenceStore.getCurrentInstance().saveAccount(data);
        if (data.getIs_new_account() == 1) {
            ReportHelper.reportRegister(data);
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            SDKInitInfo initInfo = PreferenceStore.getCurrentInstance().getInitInfo();
            if (initInfo != null) {
                // When init info requires real-name verification and the user has no identity, the
                // message is kept and the identity dialog is shown. The early return also skips
                // starting the heartbeat; verifyRealName later calls this method again.
                if (initInfo.getReal_name_auth() == SdkConfig.loginMode && TextUtils.isEmpty(data.getIdentity())) {
                    SdkConfig.lastErrorMessage = msg;
                    AccountFlow.showIdentifyIfLoggedIn();
                    return;
                }
                // 激活标记
                sessionActive = true;
                // sessionActive is set just above, before the callbacks, so a verifyRealName
                // result arriving later does not run login a second time.
                SdkApi.reportLogin(getActivity());
                // 登陆上报
                ReportHelper.reportLogin(data);
                if (getCallback() != null) {
                    getCallback().loginSuccess(data.getUid(), data.getToken(), data.getCreate_time());
                }
                String isForcePhone = data.getIs_force_phone();
                // Phone binding is forced only when is_force_phone is "1" or "true" and the
                // account has no bound phone.
                if (!TextUtils.isEmpty(isForcePhone) && (isForcePhone.equals("1") || isForcePhone.equals("true"))) {
                    if (data.getBinded_phone()==0){
                        QuickLoginUtil.bindPhoneQuick(getActivity(),true);
                    }
                }

                // The red_packet module entry is looked up once and used both for the
                // floating-ball decision and for the automatic red-packet pop-up below.
                SDKInitInfo.AppModuleBean appModuleBean = null;
                Map<String, SDKInitInfo.AppModuleBean> appModuleMap = initInfo.getApp_module();
                if (appModuleMap.containsKey("red_packet")) {
                    appModuleBean = appModuleMap.get("red_packet");
                }

                // With the floating ball enabled, release() runs unless the red-packet module is
                // open and the account is new. For example, module open and is_new_account 1 means
                // no release; module open and is_new_account 0, or module missing, means release.
                if (initInfo.getAssistive_touch() == SdkConfig.loginMode) {
                    FloatAccount.setAccount(data.getAccount());
                    ReportRequiteDialog.showReport(data.getReport_requite());
                    boolean isHideHoldRedPacket = false;
                    if (appModuleBean != null && appModuleBean.getIs_open() == SdkConfig.loginMode) {
                        if (data.getIs_new_account() != 1) {
                            isHideHoldRedPacket = true;
                        }
                    } else {
                        isHideHoldRedPacket = true;
                    }

                    if(isHideHoldRedPacket){
                        GameSdkManager.getInstance().release();
                    }
                }

                // 自动弹框
                String is_auto_pop_up = data.getIs_auto_pop_up();
                // A server-chosen pop-up takes priority; the red-packet page opens automatically
                // only when no is_auto_pop_up tag is given.
                if (!TextUtils.isEmpty(is_auto_pop_up)) {
                    openModule(is_auto_pop_up);
                } else {
                    // 红包自动弹框
                    if (appModuleBean != null && appModuleBean.getIs_open() == SdkConfig.loginMode) {
                        ModulePage.showRedPacket(appModuleBean.getSize(), appModuleBean.getPosition(), appModuleBean.getUrl());
                    }
                }
            }
        }

        // 心跳上报
        mainHandler.removeCallbacks(activityWatchTask);
        // Removing before posting keeps a single heartbeat chain even when login succeeds several
        // times.
        mainHandler.post(activityWatchTask);
    }

    // ---------------------- 登录流 ----------------------
    public void openModule(String moduleTag) {
        // Each guard returns quietly: no live activity, empty tag, no init info, or a module that
        // is missing or not open.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(moduleTag)) {
            return;
        }
        SDKInitInfo initInfo = PreferenceStore.getCurrentInstance().getInitInfo();
        if (initInfo == null) {
            return;
        }
        Map<String, SDKInitInfo.AppModuleBean> appModuleMap = initInfo.getApp_module();
        if (appModuleMap.get(moduleTag) == null) {
            return;
        }
        SDKInitInfo.AppModuleBean appModuleBean = appModuleMap.get(moduleTag);
        if (appModuleBean == null || appModuleBean.getIs_open() != SdkConfig.loginMode) {
            return;
        }
        // Three tags have dedicated launchers. Other modules open as an in-game page when both
        // position and url are set, or otherwise in WebViewActivity.
        if ("wode".equals(moduleTag)) {
            MineLauncher.show();
        } else if ("gift".equals(moduleTag)) {
            GiftLauncher.show();
        } else if ("wx_public".equals(moduleTag)) {
            SubscriptionLauncher.show();
        } else if (!TextUtils.isEmpty(appModuleBean.getPosition()) && !TextUtils.isEmpty(appModuleBean.getUrl())) {
            ModulePage.showModule(appModuleBean.getSize(), appModuleBean.getPosition(), appModuleBean.getUrl());
        } else {
            // The module's name becomes the page title, and its url is passed through buildUrl
            // before it is opened.
            String title = appModuleBean.getName();
            String url = GameSdkManager.getInstance().buildUrl(appModuleBean.getUrl());
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            getActivity().startActivity(intent);
        }

    }

    /**
     * Local failures use code 1, unlike notifyLoginFailed, which passes server codes through.
     */
    public void reportLoginFailure(String message) {
        notifyLoginFailed(1, message);
    }

    /**
     * Does nothing when the game has not registered an SDKCallBack.
     */
    public void notifyLoginFailed(int code, String message) {
        if (getCallback() != null) {
            getCallback().loginFailed(code, message);
        }
    }

    // ---------------------- 登录流 ----------------------
    public void handleLoginError(int code, String msg, ResultCallback info) {
        // For codes 50080, 50081 and 50085 the account centre shows the message itself, so the
        // caller gets an empty error text. Any other code passes the message through, and a null
        // callback is skipped.
        if(code == 50080 || code == 50081 || code == 50085 ) {
            AccountCentre.show(false, msg);
            if (info != null)
                info.onError("");
        } else{
            if (info != null)
                info.onError(msg);
        }
    }

    // ---------------------- 销毁 ----------------------
    public void reportLogoutFailure(String message) {
        // Logout failures are reported to the game with code 1.
        notifyLogoutFailed(1, message);
    }

    // ---------------------- 销毁 ----------------------
    public void notifyLogoutFailed(int code, String message) {
        if (getCallback() != null) {
            getCallback().logoutFailed(code, message);
        }
    }

    // ---------------------- 销毁 ----------------------
    public void exitSdk(ResultCallback resultCallback) {
        // Order matters: the heartbeat is stopped and the views are released first, then the
        // caller and the game are told, the activity is finished, and finally the process kill is
        // scheduled.
        mainHandler.removeCallbacks(activityWatchTask);
        releaseModules();
        if (resultCallback != null) {
            resultCallback.onSuccess();
        }
        if (getCallback() != null) {
            getCallback().exit();
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
        // 销毁时间 ms
        mainHandler.postDelayed(killProcessTask, SdkConfig.shortDelayMs);
    }
}
