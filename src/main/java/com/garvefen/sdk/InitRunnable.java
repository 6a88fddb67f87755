/*
 * Carries the manager and activity from init onto the main thread, where run starts SdkWrapper
 * with an InitErrorCallback that falls back to doInit.
 */
package com.garvefen.sdk;

import android.app.Activity;

import com.garvefen.sdk.crypto.SdkWrapper;

class InitRunnable implements Runnable {
    final GameSdkManager manager;
    final Activity activity;

    InitRunnable(GameSdkManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        SdkWrapper.startSdk(activity, new InitErrorCallback(this));
    }
}
