package com.garvefen.quick;

import java.util.Map;

public abstract class QuickTokenListener {
    /**
     * 获取TOKEN，附带当前一键登录的ApiName回调
     *
     * @param userInfo 返回的其他信息
     */
    public void getToken(Map<String, Object> userInfo) {
        // Passes the current ApiName into the abstract method's first parameter, apiName. It
        // is empty when no implementation is loaded.
        getToken(BCQuick.getInstance().getApiName(), userInfo);
    }

    public abstract void getToken(String apiName, Map<String, Object> userInfo);

    /**
     * 出错回调
     */
    public abstract void onError(String msg);

    /**
     * 切换其他登录方式
     */
    public abstract void onSwitch();
}
