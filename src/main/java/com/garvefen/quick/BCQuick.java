/*
 * Public entry point for quick login: a lazily created singleton whose every method forwards to
 * the package-private Quick singleton, which holds the implementation loaded in init. Call init
 * first; until it loads an implementation, getToken does nothing, getApiName returns an empty
 * string and isInitSuccess returns false.
 */
package com.garvefen.quick;

import android.app.Activity;

import java.util.Map;

/**
 * 一键登录
 */
public class BCQuick {
    /**
     * Created on the first getInstance call and then reused for the process.
     */
    private static BCQuick instance;

    public static BCQuick getInstance() {
        if (instance == null) {
            instance = new BCQuick();
        }
        return instance;
    }


    /**
     * 一键登录服务商的后台配置标识符
     */
    public String getApiName() {
        return Quick.getInstance().getApiName();
    }

    /**
     * 一键登录自动获取Token并展示界面
     *
     * @param forceReGetToken 是否需要强制重新获取TOKEN
     */
    public void getToken(Activity activity,boolean forceReGetToken, QuickTokenListener listener) {
        Quick.getInstance().getToken(activity,forceReGetToken,listener);
    }

    /**
     * 初始化一键登录SDK
     */
    public void init(Activity activity, Map<String, String> map, QuickInitListener listener) {
        Quick.getInstance().init(activity,map,listener);
    }


    /**
     * 一键登录是否初始化成功
     */
    public boolean isInitSuccess() {
        return Quick.getInstance().isInitSuccess();
    }

    /**
     * 屏幕方向变化时转发给一键登录实现
     */
    public void onConfigurationChanged() {
        Quick.getInstance().onConfigurationChanged();
    }

    /**
     * 转发给一键登录实现的onResume
     */
    public void onResume() {
        Quick.getInstance().onResume();
    }

}
