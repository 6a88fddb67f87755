/*
 * Gates Android logging behind the DEBUG flag and sends every message under the single tag
 * "BCThird", folding the caller's tag into the text, so d("ThirdPay", "x") logs "ThirdPay:x".
 */
package com.garvefen.pay.virtual.utils;

import android.util.Log;

/**
 * 日志输出相关
 */
public class LOG {
    /**
     * Public and non-final, so setting it to false anywhere silences all four methods.
     */
    public static boolean DEBUG = true;
    private static final String TAG = "BCThird";

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(TAG, tag + ":" + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(TAG, tag + ":" + msg);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(TAG, tag + ":" + msg);
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG) {
            Log.w(TAG, tag + ":" + msg);
        }
    }
}
