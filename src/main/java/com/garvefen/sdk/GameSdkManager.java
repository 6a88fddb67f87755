/*
 * Serves as the game's single entry point: a lazily created singleton that forwards Activity
 * lifecycle calls to BCSDK and ReportHelper, and hands login, exit, account-centre and pay
 * requests to LoginManager and PayFlow on the main thread. Setup runs in order:
 * appAttachBaseContext prepares storage, reporting and the shared OkHttp client; init stores the
 * activity and listener and posts an InitRunnable; doInit then checks the IDs, fetches a device ID
 * and calls the init endpoint, and sets initialized only when that call succeeds. Most calls read
 * their activity, IDs and SDKCallBack from the stored parameter.
 */
package com.garvefen.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;

import okhttp3.OkHttpClient;
import com.garvefen.pay.virtual.BCSDK;
import com.garvefen.sdk.api.SdkApi;
import com.garvefen.sdk.api.SdkConfig;
import com.garvefen.sdk.bean.SDKGameAccountParam;
import com.garvefen.sdk.bean.SDKInitInfo;
import com.garvefen.sdk.bean.SDKParameter;
import com.garvefen.sdk.bean.SDKPayParam;
import com.garvefen.sdk.bean.SDKShareParam;
import com.garvefen.sdk.callback.LoginManager;
import com.garvefen.sdk.callback.PayFlow;
import com.garvefen.sdk.callback.TouchOverlayManager;
import com.garvefen.sdk.callback2.DeviceIdCallback;
import com.garvefen.sdk.crypto.DeviceUtil;
import com.garvefen.sdk.crypto.LogUtil;
import com.garvefen.sdk.crypto.MainThreadUtil;
import com.garvefen.sdk.crypto.PreferenceStore;
import com.garvefen.sdk.crypto.QuickLoginUtil;
import com.garvefen.sdk.crypto.ReportHelper;
import com.garvefen.sdk.crypto.SdkWrapper;
import com.garvefen.sdk.crypto.SimulatorDetector;
import com.garvefen.sdk.crypto.SkinUtil;
import com.garvefen.sdk.douyin.DouyinManager;
import com.garvefen.sdk.env.EnvManager;
import com.garvefen.sdk.framework.okhttp.OkHttpUtils;
import com.garvefen.sdk.framework.okhttp.callback.JsonCallback;

import com.garvefen.sdk.framework.okhttp.log.Level;
import com.garvefen.sdk.framework.okhttp.log.LoggingInterceptor;
import com.garvefen.sdk.listener.BindListener;
import com.garvefen.sdk.listener.ShareListener;
import com.garvefen.sdk.dialog.AccountCentre;
import com.garvefen.sdk.dialog.H5PopDialog;
import com.garvefen.sdk.ui.floating.FloatBall;
import com.garvefen.sdk.util.ImageWebUploadUtil;
import com.garvefen.sdk.util.StyleableUtil;
import com.garvefen.sdk.wechat.WeChatManager;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class GameSdkManager implements SDKApi {

    /**
     * Set by init. Until then every getter that reads it returns a fallback: an empty string for
     * game ID, ad code, SMS code and product key, "0" for channel ID, and null for the activity
     * and the callback.
     */
    private SDKParameter parameter;
    /**
     * Becomes true only in doInit's success handler, and no code in this class sets it back to
     * false. wechatShare, wechatBind, douyinBind, gameAccount and chat all refuse to run while it
     * is false.
     */
    private boolean initialized = false;
    /**
     * Both this and payFlow are created only when doInit's parameter check passes. While they are
     * null, the main-thread wrappers return without any callback and isLoggedOut reports true.
     */
    private LoginManager loginManager;
    private PayFlow payFlow;

    /**
     * Builds the one OkHttp client that OkHttpUtils uses. Debug mode from SdkConfig switches on
     * both LogUtil output and request/response logging at BASIC level. Connect and read timeouts
     * both use SdkConfig.mediumDelayMs, in milliseconds.
     */
    private void initOkHttp(Application application) {
        boolean debugMode = SdkConfig.isDebugMode(application);
        LogUtil.enabled = debugMode;
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor.Builder().
                loggable(debugMode).setLevel(Level.BASIC).log(4)
                .request("Request").response("Response").build();
        OkHttpClient okHttpClient = new OkHttpClient.Builder().
                addInterceptor(loggingInterceptor).
                connectTimeout(SdkConfig.mediumDelayMs, TimeUnit.MILLISECONDS).
                readTimeout(SdkConfig.mediumDelayMs, TimeUnit.MILLISECONDS).
                build();
        OkHttpUtils.initClient(okHttpClient);
    }

    private static GameSdkManager instance;

    /**
     * Synchronized so that two threads calling it at the same time for the first time still get a
     * single instance. The constructor does no setup of its own, so appAttachBaseContext and init
     * must still be called.
     */
    public static synchronized GameSdkManager getInstance() {
        if (instance == null) {
            instance = new GameSdkManager();
        }
        return instance;
    }

    /**
     * 初始化一般放在application里面或者游戏入口activity里面(闪屏界面)
     *
     * @param activity
     * @param listener
     */
    @Override
    public void init(Activity activity, SDKCallBack listener) {
        EnvManager.getInstance().setup(activity);
        SdkConfig.firstLaunch = PreferenceStore.getCurrentInstance().isFirst();
        // Read before this run's doInit increments the stored count. On a first successful init it
        // therefore still holds the value from earlier runs.
        SdkConfig.initCount = PreferenceStore.getCurrentInstance().getInitNum();
        // Must be assigned before the post below, because getActivity reads the activity from
        // parameter. Otherwise the runnable would be posted with a null activity.
        parameter = new SDKParameter(activity, listener);
        // The runnable carries this manager and the activity. When it runs it starts SdkWrapper,
        // whose error path falls back to doInit with loading shown.
        MainThreadUtil.runOnMainThread(getActivity(), new InitRunnable(this, activity));
    }

    /**
     * 游戏主页面onPause的调用
     * 请在onPause()方法里调用！
     */
    @Override
    public void onPause() {
        BCSDK.getInstance().onPause();
        ReportHelper.reportPause(getActivity());

    }

    /**
     * 游戏主页面onResume的调用
     * 请在onResume()方法里调用！
     */
    @Override
    public void onResume() {
        BCSDK.getInstance().onResume();
        // payFlow stays null until doInit passes its parameter check, so a resume before that
        // point skips the pay-result check.
        if (getPayFlow() != null) {
            getPayFlow().checkPayResult();
        }
        QuickLoginUtil.resumeQuick();
        ReportHelper.reportResume(getActivity());
    }

    /**
     * 游戏主页面onStop的调用
     * 请在onStop()方法里调用！
     */
    @Override
    public void onStop() {
        BCSDK.getInstance().onStop();
        ReportHelper.reportStop(getActivity());

    }

    /**
     * 游戏主页面onRestart的调用
     * 请在onRestart()方法里调用！
     */
    @Override
    public void onRestart() {
        BCSDK.getInstance().onRestart();
        ReportHelper.reportRestart(getActivity());
    }

    /**
     * 游戏主页面onNewIntent的调用
     * 请在onNewIntent()方法里调用！
     *
     * @param intent
     */
    @Override
    public void onNewIntent(Intent intent) {
        BCSDK.getInstance().onNewIntent(intent);
    }

    /**
     * 游戏主页面onStart的调用
     * 请在onStart()方法里调用！
     */
    @Override
    public void onStart() {
        BCSDK.getInstance().onStart();
        ReportHelper.reportStart(getActivity());

    }

    /**
     * 游戏主页面onDestroy的调用
     * 请在onDestroy()方法里调用！
     */
    @Override
    public void onDestroy() {
        BCSDK.getInstance().onDestroy();
        Activity activity = getActivity();
        // The stored preferences are cleared only when an activity exists and is not finishing. If
        // the activity is finishing, or init never stored one, the data is kept.
        if (activity != null && !activity.isFinishing()) {
            PreferenceStore.getInstance(activity).clear();
        }
        ReportHelper.reportDestroy(getActivity());
    }

    /**
     * 游戏主页面onActivityResult的调用
     * 请在onActivityResult()方法里调用！
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BCSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        // ImageWebUploadUtil gets the stored activity, which is null before init.
        ImageWebUploadUtil.onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    /**
     * 游戏主页面onRequestPermissionsResult的调用
     * 请在onRequestPermissionsResult()方法里调用！
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        BCSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 游戏主页面dispatchTouchEvent的调用
     * 请在dispatchTouchEvent()方法里调用！
     *
     * @param event
     */
    @Override
    public void dispatchTouchEvent(MotionEvent event) {
        TouchOverlayManager.getInstance().removeOverlay("activity");
        TouchOverlayManager.getInstance().logTouch(event);
    }

    /**
     * 游戏主页面onConfigurationChanged的调用
     * 请在onConfigurationChanged()方法里调用！
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        BCSDK.getInstance().onConfigurationChanged(newConfig);
        QuickLoginUtil.notifyConfigurationChanged();
    }

    /**
     * 在链接后拼接游戏、渠道及用户参数
     */
    public String buildUrl(String path) {
        // Example: with game ID 12, channel 3, uid 7 and token t, the path "/pay" becomes
        // "/pay?game_id=12&channel_id=3&uid=7&token=t". Values are concatenated as they are.
        // Before init, game_id is empty and channel_id is "0".
        return path + "?game_id=" + getGameId() + "&channel_id=" + getChannelId() + "&uid=" + PreferenceStore.getCurrentInstance().getUid() + "&token=" + PreferenceStore.getCurrentInstance().getToken();
    }

    /**
     * 悬浮球未显示且初始化配置开启时，显示悬浮球
     */
    @Override
    public void release() {
        if (!FloatBall.isShowing()) {
            // Init info is saved by doInit's success handler. Until some init info has been saved
            // this is null and the ball is not shown. It is shown only when assistive_touch equals
            // SdkConfig.loginMode.
            SDKInitInfo info = PreferenceStore.getCurrentInstance().getInitInfo();
            if (info != null && info.getAssistive_touch() == SdkConfig.loginMode) {
                FloatBall.show();
            }
        }
    }

    /**
     * 初始化配置、本地存储、上报及网络请求
     *
     * @param application
     */
    @Override
    public void appAttachBaseContext(Application application) {
        StyleableUtil.BC_PERCENT_REFLEX = SdkConfig.isPercentReflex(application);
        // The returned store is discarded. The call is made so that a store is set up from the
        // application before init and doInit reach it through getCurrentInstance.
        PreferenceStore.getInstance(application);
        SdkWrapper.init(application);
        ReportHelper.init(application);
        initOkHttp(application);
    }

    /**
     * 游戏自定义application继承需要调用的方法
     *
     * @param application
     */
    @Override
    public void onAppCreate(Application application) {

    }

    /**
     * 保留方法(游戏自己判断调用)
     *
     * @param application
     * @param config
     */
    @Override
    public void onAppConfigurationChanged(Application application, Configuration config) {

    }

    /**
     * 校验参数后初始化WebView、获取设备ID并请求初始化接口
     */
    public void doInit(Activity activity, boolean showLoading) {
        // Fails at once with code 1 when the game ID is empty or "0", or when the product key is
        // empty. With no stored parameter all three getters return an empty string, so calling
        // doInit before init also ends here. Nothing else is set up, so loginManager and payFlow
        // stay null.
        if (TextUtils.isEmpty(getGameId()) || getGameId().equals("0") || TextUtils.isEmpty(getProductKey())) {
            reportInitFailed(1, "请检查SDK参数~~");
            return;
        }
        initTbsWebView(activity);
        // Each call that passes the check replaces any earlier managers with fresh ones.
        loginManager = new LoginManager();
        payFlow = new PayFlow();
        DeviceUtil.requestDeviceId(activity, new DeviceIdCallback() {
            @Override
            public void onDeviceId(String deviceId) {
                // Everything after this waits for the device ID callback. The ID is saved first,
                // then device info is collected, and only then is the init request sent.
                PreferenceStore.getCurrentInstance().saveDeviceId(deviceId);
                PreferenceStore.getCurrentInstance().initDeviceInfo(activity);
                SdkApi.initApp(new JsonCallback<SDKInitInfo>() {
                    @Override
                    protected boolean needShowLoading() {
                        // Taken from doInit's argument. InitErrorCallback always passes true.
                        return showLoading;
                    }

                    @Override
                    public void onResponse(SDKInitInfo data) {
                        ReportHelper.reportCreate(activity);
                        // This is the count that init later copies into SdkConfig.initCount.
                        PreferenceStore.getCurrentInstance().increaseInitNum();
                        SdkApi.reportActivation(activity);
                        // Init info is saved before initialized is set and before initSuccess is
                        // sent. That way the game's callback, and any release call it makes, can
                        // already read the info.
                        PreferenceStore.getCurrentInstance().saveInitInfo(data);
                        initialized = true;
                        if (getSdkCallBack() != null) {
                            getSdkCallBack().initSuccess();
                        }
                        // Skin loading runs only after the game has been told that init succeeded.
                        SkinUtil.loadSkin(activity);
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Passes on the code and message from the request. Unlike the parameter
                        // check above, the code is not fixed to 1.
                        reportInitFailed(code, message);
                    }
                });
            }
        });
    }

    private void initTbsWebView(Context ctx) {
        // Simulators, and devices on Android 9 (API 28) and above, use the system WebView. Only
        // older real devices get the two loader settings and the X5 core setup below.
        if (SimulatorDetector.isSimulator()) {
            QbSdk.forceSysWebView();
            return;
        }
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.P) {
            LogUtil.debug("QbSdk", "Build.VERSION.SDK_INT==" + sdkVersion);
            QbSdk.forceSysWebView();
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        // The result arrives through these callbacks, which only log. Nothing waits for the core
        // to finish, and doInit carries on at once.
        QbSdk.initX5Environment(ctx, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                LogUtil.debug("QbSdk", "QbSdk.onCoreInitFinished");
            }

            @Override
            public void onViewInitFinished(boolean b) {
                LogUtil.debug("QbSdk", "QbSdk.onViewInitFinished is " + b);
            }
        });
    }

    @Override
    public void wechatShare(final SDKShareParam param, final ShareListener listener) {
        // The checks run in this order: the init flag first, then a live activity. Either failure
        // calls onError with no detail, and listener must not be null.
        if (!isInitialized()) {
            listener.onError();
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            listener.onError();
            return;
        }
        WeChatManager.getInstance().share(param, listener);
    }

    @Override
    public void wechatBind(BindListener listener) {
        if (!isInitialized()) {
            listener.onError();
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            listener.onError();
            return;
        }

        WeChatManager.getInstance().login(listener);
    }

    @Override
    public void douyinBind(BindListener listener) {
        // Same guards as wechatShare. The stored activity is passed on to DouyinManager, while
        // WeChatManager receives none.
        if (!isInitialized()) {
            listener.onError();
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            listener.onError();
            return;
        }
        DouyinManager.getInstance().bind(getActivity(), listener);
    }

    /**
     * 退出游戏
     */
    @Override
    public void exit() {
        // Runs on the stored activity's main thread. If doInit never passed its parameter check,
        // the request is dropped with no callback to the game.
        MainThreadUtil.runOnMainThread(getActivity(), new Runnable() {
            @Override
            public void run() {
                if (getLoginManager() == null) {
                    return;
                }
                getLoginManager().requestExit();
            }
        });
    }

    /**
     * 账号中心
     */
    @Override
    public void logout() {
        // Opens the account centre through LoginManager. Like exit, it is dropped without notice
        // while loginManager is null.
        MainThreadUtil.runOnMainThread(getActivity(), new Runnable() {
            @Override
            public void run() {
                if (getLoginManager() == null) {
                    return;
                }
                getLoginManager().openAccountCenter();
            }
        });
    }

    @Override
    public void quickLogout() {
        MainThreadUtil.runOnMainThread(getActivity(), new Runnable() {
            @Override
            public void run() {
                if (getLoginManager() == null) {
                    return;
                }
                getLoginManager().checkSessionThenLogout();
            }
        });
    }

    /**
     * 登录
     */
    @Override
    public void login() {
        MainThreadUtil.runOnMainThread(getActivity(), new Runnable() {
            @Override
            public void run() {
                if (getLoginManager() == null) {
                    return;
                }
                getLoginManager().tryAutoLogin();
            }
        });
    }

    /**
     * 支付
     *
     * @param payParam
     */
    @Override
    public void pay(final SDKPayParam payParam) {
        MainThreadUtil.runOnMainThread(getActivity(), new Runnable() {
            @Override
            public void run() {
                // Unlike gameAccount and chat, pay does not check the initialized flag or login
                // state here. It only needs payFlow to exist.
                if (getPayFlow() == null) {
                    return;
                }
                getPayFlow().startPay(payParam);
            }
        });
    }

    @Override
    public void gameAccount(final SDKGameAccountParam accountParam) {
        MainThreadUtil.runOnMainThread(getActivity(), new Runnable() {
            @Override
            public void run() {
                // Checks stop at the first failure, and each failure is reported through
                // gameAccountFailed with code 1. The order is init, login, the param itself, then
                // each field. Role type and level are checked for null only, the string fields for
                // null or empty. For example, a param with a role ID but an empty role name fails
                // with "角色名称不能为空！" before any server field is looked at.
                if (!isInitialized()) {
                    notifyGameAccountError("SDK尚未初始化成功");
                    return;
                }
                if (isLoggedOut()) {
                    notifyGameAccountError("SDK尚未登录");
                    return;
                }
                if (accountParam == null) {
                    notifyGameAccountError("角色对象不能为空！");
                    return;
                }
                if (accountParam.getRole_type() == null) {
                    notifyGameAccountError("角色类型不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(accountParam.getRole_id())) {
                    notifyGameAccountError("角色ID不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(accountParam.getRole_id())) {
                    notifyGameAccountError("角色ID不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(accountParam.getRole_name())) {
                    notifyGameAccountError("角色名称不能为空！");
                    return;
                }
                if (accountParam.getRole_level() == null) {
                    notifyGameAccountError("角色等级不能为空！如果没有请填0");
                    return;
                }

                if (TextUtils.isEmpty(accountParam.getServer_id())) {
                    notifyGameAccountError("服务器ID不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(accountParam.getServer_name())) {
                    notifyGameAccountError("服务器名称不能为空！");
                    return;
                }

                if (TextUtils.isEmpty(accountParam.getCreate_role_time())) {
                    notifyGameAccountError("创角时间不能为空！如果没有，请填1");
                    return;
                }
                if (TextUtils.isEmpty(accountParam.getMoney())) {
                    notifyGameAccountError("金钱不能为空！如果没有，请填0");
                    return;
                }
                if (TextUtils.isEmpty(accountParam.getExperience())) {
                    notifyGameAccountError("经验不能为空！如果没有，请填0");
                    return;
                }


                // From here the param has passed every check. The float ball may be shown, the
                // role is saved for chat to read, and it is reported to SdkWrapper before the
                // activity check, so these steps run even when the activity is gone.
                release();
                PreferenceStore.getCurrentInstance().saveGameAccount(accountParam);
                SdkWrapper.reportGameAccount(accountParam);
                // A dead activity skips only the server role report. The failure callback fires,
                // but the role-type steps below still run.
                if (getActivity() == null || getActivity().isFinishing()) {
                    notifyGameAccountError("Activity被销毁");
                } else {
                    SdkApi.reportRoleEvent(getActivity(), accountParam);
                }

                // A create event also opens the H5 pop-up, while a level-up event is only
                // reported. Other role types get no extra step.
                if (accountParam.getRole_type() == SdkConfig.ROLE_TYPE_CREATE) {
                    ReportHelper.reportCreateRole(accountParam);
                    H5PopDialog.showH5Pop();
                }
                if (accountParam.getRole_type() == SdkConfig.ROLE_TYPE_LEVEL_UP) {
                    ReportHelper.reportRoleLevel(accountParam);
                }
            }
        });
    }

    /**
     * 聊天
     *
     * @param message
     */
    @Override
    public void chat(String message) {
        MainThreadUtil.runOnMainThread(getActivity(), new Runnable() {
            @Override
            public void run() {
                if (!isInitialized()) {
                    notifyChatError("SDK尚未初始化成功");
                    return;
                }
                if (isLoggedOut()) {
                    notifyChatError("SDK尚未登录");
                    return;
                }
                // Needs a role saved by an earlier gameAccount call that passed every check.
                // Without it, chat fails with code 1 before the activity is checked.
                SDKGameAccountParam sdkGameAccountParam = PreferenceStore.getCurrentInstance().getGameAccount();
                if (sdkGameAccountParam == null) {
                    notifyChatError("角色信息未上传！");
                    return;
                }
                if (getActivity() == null || getActivity().isFinishing()) {
                    notifyChatError("Activity被销毁");
                    return;
                }
                SdkApi.reportChat(getActivity(), message, sdkGameAccountParam);
            }
        });
    }

    public String getAdCode() {
        if (getParameter() == null) {
            return "";
        }
        return getParameter().getAdCode();
    }

    /**
     * Falls back to "0" rather than an empty string, so buildUrl sends channel_id=0 before init.
     */
    public String getChannelId() {
        if (getParameter() == null) {
            return "0";
        }
        return getParameter().getChannelId();
    }

    public String getGameId() {
        if (getParameter() == null) {
            return "";
        }
        return getParameter().getGameId();
    }

    public String getSmsCode() {
        if (getParameter() == null) {
            return "";
        }
        return getParameter().getSmsCode();
    }

    /**
     * Null before init. The main-thread helpers in this class receive this value directly.
     */
    public Activity getActivity() {
        if (getParameter() == null) {
            return null;
        }
        return getParameter().getActivity();
    }

    public SDKCallBack getSdkCallBack() {
        if (getParameter() == null) {
            return null;
        }
        return getParameter().getSdkCallBack();
    }

    public LoginManager getLoginManager() {
        return loginManager;
    }

    public PayFlow getPayFlow() {
        return payFlow;
    }

    public String getProductKey() {
        if (getParameter() == null) {
            return "";
        }
        return getParameter().getProductKey();
    }

    private SDKParameter getParameter() {
        return parameter;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * True until doInit passes its parameter check, because no LoginManager exists yet. After that
     * it follows LoginManager.isLoggedIn.
     */
    public boolean isLoggedOut() {
        if (getLoginManager() == null) {
            return true;
        }
        return !getLoginManager().isLoggedIn();
    }

    /**
     * Shows the message on the main thread (with no parameter, nothing is shown), then tells the
     * game that init failed.
     */
    public void reportInitFailed(final int errorCode, final String message) {
        try {
            if (getParameter() != null) {
                MainThreadUtil.runOnMainThread(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        AccountCentre.showMessage(message);
                    }
                });
            }
        } catch (Exception ex) {
            // The game is still told below.
        }
        // Reached even when no parameter exists, but then there is no callback, so a doInit run
        // before init tells nobody.
        SDKCallBack sdkCallBack = getSdkCallBack();
        if (sdkCallBack != null) {
            getSdkCallBack().initFailed(errorCode, message);
        }
    }

    /**
     * Each notifier reads the callback once and does nothing when init has not stored one.
     */
    public void notifyChatSuccess() {
        SDKCallBack sdkCallBack = getSdkCallBack();
        if (sdkCallBack != null) {
            sdkCallBack.chatSuccess();
        }
    }

    public void notifyChatFailed(int errorCode, String message) {
        SDKCallBack sdkCallBack = getSdkCallBack();
        if (sdkCallBack != null) {
            sdkCallBack.chatFailed(errorCode, message);
        }
    }

    public void notifyGameAccountSuccess() {
        SDKCallBack sdkCallBack = getSdkCallBack();
        if (sdkCallBack != null) {
            sdkCallBack.gameAccountSuccess();
        }
    }

    public void notifyGameAccountFailed(int errorCode, String message) {
        SDKCallBack sdkCallBack = getSdkCallBack();
        if (sdkCallBack != null) {
            sdkCallBack.gameAccountFailed(errorCode, message);
        }
    }

    /**
     * Local check failures for chat and game account all use error code 1.
     */
    private void notifyChatError(String message) {
        notifyChatFailed(1, message);
    }

    private void notifyGameAccountError(String message) {
        notifyGameAccountFailed(1, message);
    }
}
