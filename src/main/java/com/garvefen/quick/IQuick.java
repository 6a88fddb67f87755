/*
 * Contract for a quick-login implementation. Quick creates the class named in the BC_QUICK_LOGIN
 * meta-data with Class.newInstance, so the class needs an accessible no-argument constructor.
 */
package com.garvefen.quick;

import android.app.Activity;

import java.util.Map;

/**
 * 所有的一键登录，都要继承此接口
 */
public interface IQuick {

    /**
     * 配置后台注册的一键登录渠道
     */
    String getApiName();

    /**
     * @param forceReGetToken 是否强制重新刷新Token信息
     */
    void getToken(Activity activity,boolean forceReGetToken, QuickTokenListener listener);

    void init(Activity activity, Map<String,String> map, QuickInitListener listener);



    boolean isInitSuccess();

    void onConfigurationChanged();

    void onResume();
}
