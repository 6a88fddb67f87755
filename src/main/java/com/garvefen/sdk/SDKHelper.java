/*
 * Static entry point the game calls. Each method forwards to one SDKApi implementation obtained
 * from GameSdkManager.getInstance() and held in a static field. The Application hooks and init
 * create that implementation when it is missing, while every other method forwards only once it
 * exists, so init or SDKApplication must run first. appOnCreate is guarded to run once, and init
 * calls it with the activity's Application before initialising. The class also keeps an OAID
 * string that callers set and read.
 */
package com.garvefen.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.MotionEvent;

import com.garvefen.sdk.bean.SDKGameAccountParam;
import com.garvefen.sdk.bean.SDKPayParam;
import com.garvefen.sdk.bean.SDKShareParam;
import com.garvefen.sdk.listener.BindListener;
import com.garvefen.sdk.listener.ShareListener;

public class SDKHelper {
    private static final String TAG = "SDKHelper";
    /**
     * Created lazily by the Application hooks and init. Every other method checks it and does
     * nothing while it is null, so calls made before init or an Application hook are dropped.
     */
    private static SDKApi mSDKApi;
    /**
     * Guards appOnCreate so the implementation's onAppCreate runs at most once, whether it is
     * reached from SDKApplication.onCreate or from init.
     */
    private static boolean isOnCreate = false;
    /**
     * Only setOaid writes it; it starts as an empty string.
     */
    private static String oaid = "";


    @Deprecated
    public static void appAttachBaseContext(Application context) {
        Log.d(TAG, "appAttachBaseContext()");
        if (mSDKApi == null)
            mSDKApi = GameSdkManager.getInstance();
        mSDKApi.appAttachBaseContext(context);
    }

    @Deprecated
    public static void appOnConfigurationChanged(Application context, Configuration newConfig) {
        Log.d(TAG, "appOnConfigurationChanged()");
        if (mSDKApi == null)
            mSDKApi = GameSdkManager.getInstance();
        mSDKApi.onAppConfigurationChanged(context, newConfig);
    }

    public static void appOnCreate(Application context) {
        // The flag is checked and set before forwarding, so a second call from init after
        // SDKApplication.onCreate does nothing.
        if (isOnCreate) {
            return;
        }
        isOnCreate = true;
        Log.d(TAG, "appOnCreate()");
        // getInstance is used only when no implementation is held, so every entry point shares the
        // first instance obtained.
        if (mSDKApi == null)
            mSDKApi = GameSdkManager.getInstance();
        mSDKApi.onAppCreate(context);
    }

    /**
     * Stores the value as given, including null; getOaid returns it unchanged.
     */
    public static void setOaid(String oaid) {
        SDKHelper.oaid = oaid;
    }

    /**
     * 获取oaid
     *
     * @return oaid
     */
    public static String getOaid() {
        return oaid;
    }
    /**
     * 1、初始化SDK
     *
     * @param context  当前activity对象
     * @param callback SDKCallBack回调接口
     */
    public static void init(Activity context, SDKCallBack callback) {
        Log.d(TAG, "init()");
        // Runs the Application-level create step first with the activity's Application. Apps that
        // don't use SDKApplication therefore still get onAppCreate before init, and the isOnCreate
        // guard keeps it from repeating.
        SDKHelper.appOnCreate(context.getApplication());
        if (mSDKApi == null)
            mSDKApi = GameSdkManager.getInstance();
        mSDKApi.init(context, callback);
    }

    /**
     * 2、调用登录接口
     */
    public static void login() {
        Log.d(TAG, "login()");
        // Like every method below, a call made before init or an Application hook has created the
        // implementation is ignored, with no error and no callback.
        if (mSDKApi != null) {
            mSDKApi.login();
        }
    }

    /**
     * 3、调用SDK退出登录接口（注销当前用户）
     */
    public static void logout() {
        Log.d(TAG, "logout()");
        if (mSDKApi != null) {
            mSDKApi.logout();
        }
    }

    /**
     * 4、设置游戏角色信息上报
     *
     * @param param 设置角色信息参数
     */
    public static void gameAccount(SDKGameAccountParam param) {
        Log.d(TAG, "gameAccount()");
        if (mSDKApi != null) {
            mSDKApi.gameAccount(param);
        }
    }

    /**
     * 5、调用支付接口
     *
     * @param param 支付信息
     */
    public static void pay(SDKPayParam param) {
        Log.d(TAG, "pay()");
        if (mSDKApi != null) {
            mSDKApi.pay(param);
        }
    }

    /**
     * 6、调用SDK退出游戏接口
     */
    public static void exit() {
        Log.d(TAG, "exit()");
        if (mSDKApi != null) {
            mSDKApi.exit();
        }
    }

    /**
     * 7、微信分享
     *
     * @param param    分享信息参数
     * @param listener ShareListener回调接口
     */
    public static void wechatShare(SDKShareParam param, ShareListener listener) {
        Log.d(TAG, "wechatShare()");
        if (mSDKApi != null) {
            mSDKApi.wechatShare(param, listener);
        }
    }

    /**
     * 8、微信绑定
     *
     * @param listener BindListener回调接口
     */
    public static void wechatBind(BindListener listener) {
        Log.d(TAG, "wechatBind()");
        if (mSDKApi != null) {
            mSDKApi.wechatBind(listener);
        }
    }

    /**
     * 9、抖音绑定
     *
     * @param listener BindListener回调接口
     */
    public static void douyinBind(BindListener listener) {
        Log.d(TAG, "douyinBind()");
        if (mSDKApi != null) {
            mSDKApi.douyinBind(listener);
        }
    }

    /**
     * 10、快速退出登录
     */
    public static void quickLogout() {
        Log.d(TAG, "quickLogout()");
        if (mSDKApi != null) {
            mSDKApi.quickLogout();
        }
    }

    /**
     * 11、Activity.onResume
     */
    public static void onResume() {
        Log.d(TAG, "onResume()");
        if (mSDKApi != null) {
            mSDKApi.onResume();
        }
    }

    /**
     * 12、Activity.onConfigurationChanged
     *
     * @param newConfig newConfig
     */
    public static void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged()");
        if (mSDKApi != null) {
            mSDKApi.onConfigurationChanged(newConfig);
        }
    }

    /**
     * 13、Activity.onPause
     */
    public static void onPause() {
        Log.d(TAG, "onPause()");
        if (mSDKApi != null) {
            mSDKApi.onPause();
        }
    }

    /**
     * 14、Activity.onStop
     */
    public static void onStop() {
        Log.d(TAG, "onStop()");
        if (mSDKApi != null) {
            mSDKApi.onStop();
        }
    }

    /**
     * 15、Activity.onStart
     */
    public static void onStart() {
        Log.d(TAG, "onStart()");
        if (mSDKApi != null) {
            mSDKApi.onStart();
        }
    }

    /**
     * 16、Activity.onRestart
     */
    public static void onRestart() {
        Log.d(TAG, "onRestart()");
        if (mSDKApi != null) {
            mSDKApi.onRestart();
        }
    }

    /**
     * 17、Activity.onDestroy
     */
    public static void onDestroy() {
        Log.d(TAG, "onDestroy()");
        // mSDKApi is not cleared here, so a later init reuses the same instance instead of
        // fetching a new one.
        if (mSDKApi != null) {
            mSDKApi.onDestroy();
        }
    }

    /**
     * 18、Activity.onNewIntent
     *
     * @param intent intent
     */
    public static void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent()");
        if (mSDKApi != null) {
            mSDKApi.onNewIntent(intent);
        }
    }

    /**
     * 19、Activity.onActivityResult
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult()");
        if (mSDKApi != null) {
            mSDKApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 20、Activity.onRequestPermissionsResult
     *
     * @param requestCode  requestCode
     * @param permissions  permissions
     * @param grantResults grantResults
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult()");
        if (mSDKApi != null) {
            mSDKApi.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 21、聊天功能调用
     *
     * @param content 会话内容
     */
    public static void chat(String content) {
        Log.d(TAG, "chat()");
        if (mSDKApi != null) {
            mSDKApi.chat(content);
        }
    }

    /**
     * 22、分发触摸事件
     *
     * @param ev ev
     */
    public static void dispatchTouchEvent(MotionEvent ev) {
        // Unlike the other forwards, this one logs nothing.
        if (mSDKApi != null) {
            mSDKApi.dispatchTouchEvent(ev);
        }
    }


}
