/*
 * Thin wrapper over android.util.Log whose debug, info and error calls print only while the public
 * static enabled flag is true; the flag defaults to false.
 */
package com.garvefen.sdk.crypto;

import android.util.Log;

/**
 * SDK 日志, 只在 enabled (BC_DEBUG) 时输出
 */
public class LogUtil {
    public static boolean enabled = false;

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }
}
