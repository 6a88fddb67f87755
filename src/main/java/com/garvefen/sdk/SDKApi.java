package com.garvefen.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.MotionEvent;

import com.garvefen.sdk.bean.SDKGameAccountParam;
import com.garvefen.sdk.bean.SDKPayParam;
import com.garvefen.sdk.bean.SDKShareParam;
import com.garvefen.sdk.listener.BindListener;
import com.garvefen.sdk.listener.ShareListener;

/**
 * Implemented by the instance from GameSdkManager.getInstance(). SDKHelper forwards each of its
 * static calls here only after that instance exists, so implementations see no calls before the
 * Application hooks or init. Through SDKHelper, onAppCreate is invoked at most once per process.
 * The Activity-named methods expect the game's Activity to forward its own callbacks of the same
 * names.
 */
public interface SDKApi {
    /**
     * SDK初始化
     *
     * @param context activity对象
     * @param callBack 回调接口
     */
    void init(Activity context, SDKCallBack callBack);

    /**
     * 设置游戏角色（区服信息）
     *
     * @param param 角色参数
     */
    void gameAccount(SDKGameAccountParam param);

    /**
     * 支付
     *
     * @param param 支付参数
     */
    void pay(SDKPayParam param);


    /**
     * 退出登录
     */
    void logout();

    /**
     * 微信分享
     *
     * @param param    参数
     * @param callback 回调
     */
    void wechatShare(SDKShareParam param, ShareListener callback);

    /**
     * 微信绑定
     *
     * @param bindListener 微信绑定监听器
     */
    void wechatBind(BindListener bindListener);

    /**
     * 抖音绑定
     *
     * @param bindListener 抖音绑定监听器
     */
    void douyinBind(BindListener bindListener);

    /**
     * 退出SDK
     */
    void exit();
    /**
     * 快速退出SDK登录
     */
    void quickLogout();

    void release();

    /**
     * 登录
     */
    void login();


    /**
     * Activity.onResume
     */
    void onResume();

    /**
     * Activity.onConfigurationChanged
     *
     * @param newConfig newConfig
     */
    void onConfigurationChanged(Configuration newConfig);

    /**
     * Activity.onPause
     */
    void onPause();

    /**
     * Activity.onStop
     */
    void onStop();

    /**
     * Activity.onStart
     */
    void onStart();

    /**
     * Activity.onRestart
     */
    void onRestart();

    /**
     * Activity.onDestroy
     */
    void onDestroy();

    /**
     * Activity.onNewIntent
     *
     * @param intent intent
     */
    void onNewIntent(Intent intent);

    /**
     * Activity.onActivityResult
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Activity.onRequestPermissionsResult
     *
     * @param requestCode  requestCode
     * @param permissions  permissions
     * @param grantResults grantResults
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * 聊天
     *
     * @param content 会话内容
     */
    void chat(String content);

    /**
     * 分发触摸事件
     *
     * @param ev ev
     */
    void dispatchTouchEvent(MotionEvent ev);

    /**
     * Application.attachBaseContext
     *
     * @param context context
     */
    @Deprecated
    void appAttachBaseContext(Application context);


    /**
     * Application.onConfigurationChanged
     *
     * @param newConfig newConfig
     */
    @Deprecated
    void onAppConfigurationChanged(Application context, Configuration newConfig);

    /**
     * Application.onCreate
     */
    void onAppCreate(Application context);
}
