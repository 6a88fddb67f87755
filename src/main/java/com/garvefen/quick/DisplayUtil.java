/*
 * Converts between dp, sp and pixels using the display density, and scales design sizes to the
 * current screen. getPx scales against the short side of the screen, which is read once through
 * WindowManager and cached in static fields, so a size from a 720-wide design keeps its proportion
 * in portrait and landscape.
 */
package com.garvefen.quick;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

public class DisplayUtil {
    private static final String TAG = "DisplayUtil";
    /**
     * Zero means not yet read; a zero reading, as when no WindowManager is returned, is not
     * cached, so it is read again on the next call.
     */
    private static int screenHeight = 0;
    private static int screenWidth = 0;

    public static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 gives 27.5
        // + 0.5 = 28px.
        return (int) (dp * scale + 0.5f);
    }

    private static int getPhoneHeightPixels(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.heightPixels;
    }

    public static int getPhoneWidthPixels(Context context) {
        //手机屏幕的尺寸
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.widthPixels;      //屏幕宽度
    }

    public static int getPx(Context context, int num) {
        return getPx(context, num, 720);
    }

    public static int getScreenHeight(Context context) {
        if (screenHeight == 0) {
            screenHeight = getPhoneHeightPixels(context);
            Log.d(TAG, "screenHeight: " + screenHeight);
        }
        return screenHeight;
    }

    public static int getScreenWidth(Context context) {
        if (screenWidth == 0) {
            screenWidth = getPhoneWidthPixels(context);
            Log.d(TAG, "screenWidth: " + screenWidth);
        }
        return screenWidth;
    }

    public static int px2dp(Context context, float pxValue) {
        try {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (pxValue / scale + 0.5f);
        } catch (Exception e) {
        }
        // Reached when reading the density throws, for example with a null context; the pixel
        // value is then returned unconverted, truncated to int.
        return (int) pxValue;
    }

    public static int px2sp(Context context, float pxValue) {
        try {
            final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
            return (int) (pxValue / fontScale + 0.5f);
        } catch (Exception e) {
        }
        return (int) pxValue;
    }

    /**
     * 按设计尺寸换算成当前屏幕短边对应的像素值
     */
    public static int getPx(Context context, int num, int designNum) {
        int rst = 0;
        if (context == null) {
            return rst;
        }
        // Picks the short side: 1080x1920 in portrait and 1920x1080 in landscape both use 1080, so
        // num 100 with designNum 720 gives 1080 * 100 / 720 = 150. Integer division truncates, and
        // designNum 0 throws ArithmeticException.
        if (getScreenWidth(context) > getScreenHeight(context)) {
            rst = (getScreenHeight(context) * num) / designNum;
        } else {
            rst = (getScreenWidth(context) * num) / designNum;
        }
        Log.d("DisplayUtil", "designNum: " + designNum + "\tnum: " + num + "\tpx: " + rst);
        return rst;
    }

}
