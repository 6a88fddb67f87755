/*
 * Loads the quick-login implementation by reflection and delegates to it. init reads a class name
 * from meta-data, creates and stores that instance, then calls its init. Every other method
 * forwards to the stored instance, or returns an empty or false result while none is stored.
 */
package com.garvefen.quick;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.garvefen.pay.virtual.utils.SDKTools;

import java.util.Map;

class Quick implements IQuick {
    private static final String TAG = "Quick";

    private static Quick instance;

    public static Quick getInstance() {
        if (instance == null) {
            instance = new Quick();
        }
        return instance;
    }
    /**
     * Null until init creates an implementation; each init that gets past reflection replaces it.
     */
    private IQuick quick;

    @Override
    public String getApiName() {
        return quick != null ? quick.getApiName() : "";
    }

    @Override
    public void getToken(Activity activity,boolean forceReGetToken, QuickTokenListener listener) {
        Log.d(TAG,"getToken");
        if (quick != null) {
            quick.getToken(activity,forceReGetToken,listener);
        }
    }

    @Override
    public void init(Activity activity, Map<String,String> map, QuickInitListener listener) {
        String quickStr = SDKTools.getMetaValue(activity, "BC_QUICK_LOGIN");
        // A missing or empty entry fails at once through the listener and leaves any earlier
        // implementation in place.
        if (TextUtils.isEmpty(quickStr)) {
            if (listener != null) {
                listener.initFail("BC_QUICK_LOGIN is Null");
            }
            return;
        }
        try {
            // 按meta-data中配置的类名反射创建具体的一键登录实现
            Class<?> quickClass = Class.forName(quickStr);
            quick = (IQuick) quickClass.newInstance();
            Log.d(TAG, "init to :" + quickStr);
            quick.init(activity,map, listener);
        } catch (Exception e) {
            Log.w(TAG, "init Exception :" + e);
            if (listener != null) {
                listener.initFail(e.getMessage());
            }
        }
    }

    @Override
    public boolean isInitSuccess() {
        return quick != null && quick.isInitSuccess();
    }

    @Override
    public void onConfigurationChanged() {
        if (quick != null) {
            quick.onConfigurationChanged();
        }

    }

    @Override
    public void onResume() {
        if (quick != null) {
            quick.onResume();
        }

    }
}
