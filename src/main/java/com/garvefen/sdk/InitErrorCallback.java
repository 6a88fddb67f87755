/*
 * Handles SdkWrapper's error callback by running doInit on the runnable's manager and activity,
 * with loading shown.
 */
package com.garvefen.sdk;

import com.garvefen.sdk.crypto.SdkWrapper;

class InitErrorCallback implements SdkWrapper.ErrorCallback {
    final InitRunnable runnable;

    InitErrorCallback(InitRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onError() {
        runnable.manager.doInit(runnable.activity, true);
    }
}
