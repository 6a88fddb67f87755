/*
 * Acts as a single facade that the game calls for login, logout, exit, payment and the third-party
 * SDK init checks, passing each call to the BCUser, BCPay and BCInit singletons. init must run
 * first: it loads the plugin list and the properties config through ComponentFactory, then
 * initialises the three components, and only then stores the listener. initSDK is called later
 * with an Activity, which it attaches to the loaded params before starting the third-party init.
 * The Activity lifecycle methods pass through to one optional IActivityListener and do nothing
 * until one is set.
 */
package com.garvefen.pay.virtual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.garvefen.pay.virtual.components.BCInit;
import com.garvefen.pay.virtual.components.BCPay;
import com.garvefen.pay.virtual.components.BCUser;

import java.util.HashMap;
import java.util.Map;

public class BCSDK {

    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_PAY = 2;
    public static final int TYPE_INIT = 3;

    private static BCSDK instance;

    // 在init方法中会进行赋值
    private SDKParams developInfo;

    private ISDKListener listener;
    private Handler mHandler; // UI线程handler

    //生命周期
    private IActivityListener activityCallback;

    /**
     * Creates the instance lazily on first call, with no synchronisation, and returns that same
     * object on every later call.
     */
    public static BCSDK getInstance() {
        if (instance == null) {
            instance = new BCSDK();
        }
        return instance;
    }

    /**
     * 登录
     */
    public void login() {
        BCUser.getInstance().login();
    }

    public void exit(){BCUser.getInstance().exit();}

    public void gameAccount(String account){BCUser.getInstance().gameAccount(account);}

    /**
     * 注销
     */
    public void logout() {
        BCUser.getInstance().logout();
    }

    /**
     * 是否支持登录、注销等
     * 
     * @param methodName 方法名
     * @return 是否支持
     */
    public boolean hasThirdUser(String methodName) {
        return BCUser.getInstance().isSupportMethod(methodName);
    }

    public void pay(PayParams payInfo) {
        BCPay.getInstance().pay(payInfo);
    }

    /**
     * 是否支持支付
     *
     * @return 是否支持
     */
    public boolean hasThirdPay() {
        return BCPay.getInstance().hasThirdPay();
    }

    /**
     * 是否支持第三方初始化
     * 
     * @return 是否支持
     */
    public boolean hasThirdInit() {
        return BCInit.getInstance().hasThirdInit();
    }

    /**
     * ComponentFactory.init must come before the component init calls, because it fills the plugin
     * type map that the components' creation depends on.
     */
    public void init(Context context, ISDKListener listener) {
        ComponentFactory.getInstance().init(context);
        // The parsed config is kept here; getSDKParams returns null until this line has run.
        developInfo = ComponentFactory.getInstance().loadSDKParams(context);

        //所有插件的实例初始化完
        BCInit.getInstance().init();
        BCUser.getInstance().init();
        BCPay.getInstance().init();

        // The listener is stored after the components are initialised, so getListener still
        // returns null while those init calls run.
        this.listener = listener;
    }

    public void initSDK(Activity activity) {
        // If init was never called, developInfo is null and no Activity is attached, but the
        // third-party init is still started.
        if (developInfo != null) {
            developInfo.setActivity(activity);
        }
        BCInit.getInstance().initSDK();
    }

    public SDKParams getSDKParams() {
        return developInfo;
    }

    public ISDKListener getListener() {
        return listener;
    }

    // 工具方法 ...
    public void runOnMainThread(Runnable runnable) {
        // Off the main thread, the runnable is posted to a Handler bound to the main looper, which
        // is created once and reused. On the main thread, it runs at once, and a null runnable is
        // skipped.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (mHandler == null) {
                mHandler = new Handler(Looper.getMainLooper());
            }
            mHandler.post(runnable);
        } else {
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    //=================以下是返回给CP的数据===============================

    /**
     * 登录接口返回值
     */
    public Map<String, String> getLoginSuccessData(String openId, String openToken) {
        // The keys open_id and open_token match what ISDKListener.onLoginResult documents for
        // status code 1; a null id or token is stored as a null value.
        Map<String, String> resultData = new HashMap<String, String>();
        resultData.put("open_id", openId);
        resultData.put("open_token", openToken);
        return resultData;
    }

    public Map<String, String> getLoginFailData(String msg) {
        Map<String, String> resultData = new HashMap<String, String>();
        // The single key msg matches the failure shape that onLoginResult documents for status
        // code 2.
        resultData.put("msg", msg);
        return resultData;
    }

    //================生命周期回调相关 ==============================================
    public void setActivityCallback(IActivityListener callback) {
        // Only one callback is held; a later call replaces the earlier one, and passing null turns
        // every forwarder below into a no-op.
        this.activityCallback = callback;
    }

    public void onCreate() {
        // Each lifecycle forwarder checks for a registered callback first, so the host may call
        // these before setActivityCallback without error.
        if(activityCallback != null)
        activityCallback.onCreate();
    }

    public void onStart() {
        if(activityCallback != null)
        activityCallback.onStart();
    }

    public void onPause() {
        if(activityCallback != null)
        activityCallback.onPause();
    }

    public void onStop() {
        if(activityCallback != null)
        activityCallback.onStop();
    }

    public void onDestroy() {
        if(activityCallback != null)
        activityCallback.onDestroy();
    }

    public void onRestart() {
        if(activityCallback != null)
        activityCallback.onRestart();
    }

    public void onNewIntent(Intent intent) {
        if(activityCallback != null)
        activityCallback.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(activityCallback != null)
        activityCallback.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        if(activityCallback != null)
        activityCallback.onBackPressed();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if(activityCallback != null)
        activityCallback.onConfigurationChanged(newConfig);
    }

    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        if(activityCallback != null)
        activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onResume() {
        if(activityCallback != null)
        activityCallback.onResume();
    }
}
