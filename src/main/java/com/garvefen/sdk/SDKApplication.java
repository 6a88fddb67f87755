/*
 * Application subclass that forwards attachBaseContext, onConfigurationChanged and onCreate to
 * SDKHelper, in each case after the framework's own super call has run.
 */
package com.garvefen.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public class SDKApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SDKHelper.appAttachBaseContext(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKHelper.appOnConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SDKHelper.appOnCreate(this);
    }
}
