/*
 * Caches the screen size from an Activity and scales design lengths by the short side. The getters
 * return the cached size and fall back to the resources' display metrics until refreshScreenSize
 * has run.
 */
package com.garvefen.sdk.crypto;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class ScreenSizeUtil {

    /**
     * refreshScreenSize 记下的尺寸，0 表示尚未记录
     */
    private static int screenWidth;
    private static int screenHeight;

    /**
     * 按当前Activity的显示区域记录屏幕宽高（横竖屏切换后需重新记录）
     */
    public static void refreshScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        if (screenWidth > 0) {
            return screenWidth;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        if (screenHeight > 0) {
            return screenHeight;
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 设计稿尺寸换算：value 为设计稿上的长度，design 为设计稿屏幕短边，按当前屏幕短边等比缩放
     */
    public static int scaleDesignValueBy(Activity activity, int value, int design) {
        refreshScreenSize(activity);
        int shortSide = Math.min(screenWidth, screenHeight);
        // Example: design 720, value 100 and a 1080x2340 screen give a short side of 1080, so
        // round(100*1080/720) = 150. A design of zero makes the float division infinite or NaN.
        return Math.round(value * (float) shortSide / design);
    }
}
