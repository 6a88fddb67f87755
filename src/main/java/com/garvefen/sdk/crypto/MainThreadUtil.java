/*
 * Runs a Runnable on the main thread. It runs inline when already on that thread; otherwise it is
 * posted through a live Activity, or through a main-looper Handler created lazily.
 */
package com.garvefen.sdk.crypto;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MainThreadUtil {
    private static Handler mainHandler;

    /**
     * 在主线程直接执行; 否则交给 Activity.runOnUiThread, 没有可用的 Activity 时交给主线程 Handler.
     */
    public static void runOnMainThread(Activity activity, Runnable runnable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(runnable);
            } else {
                // The class lock stops two background threads from each creating a Handler; the
                // post after the block uses whichever instance was stored.
                synchronized (MainThreadUtil.class) {
                    if (mainHandler == null) {
                        mainHandler = new Handler(Looper.getMainLooper());
                    }
                }
                mainHandler.post(runnable);
            }
        } else {
            runnable.run();
        }
    }
}
