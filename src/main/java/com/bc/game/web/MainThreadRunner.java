/*
 * Runs a task on the main thread: immediately when already there, otherwise by posting through the
 * activity or a shared main-looper Handler.
 */
package com.bc.game.web;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MainThreadRunner {
    private static final String LOG_TAG = "game MainLooper";
    private static Handler mainHandler;

    public static void runOnMainThread(Activity activity, Runnable runnable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Log.d(LOG_TAG, "未在主线程调用");
            // When the activity is null or finishing, the task falls back to a Handler that is
            // created once and reused.
            if (activity != null && !activity.isFinishing()) {
                Log.d(LOG_TAG, "Activity.runOnUiThread");
                activity.runOnUiThread(runnable);
            } else {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                Log.d(LOG_TAG, "Handler.post");
                mainHandler.post(runnable);
            }
        } else {
            Log.d(LOG_TAG, "主线程调用");
            if(runnable != null) {
                runnable.run();
            }
        }
    }
}
