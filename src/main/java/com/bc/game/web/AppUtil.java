/*
 * Static helpers for an Android app: dp and px conversion with the system display density,
 * manifest version and meta-data readers, default-display size, and launching the package
 * installer for an APK file. The version and meta-data readers catch any exception, print it and
 * return a default, so callers never see a lookup failure. isDebug builds on getMetaBoolean with
 * the BC_DEBUG meta-data key.
 */
package com.bc.game.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;

public class AppUtil {

    public static final String UPDATE_INFO_KEY = "update_info";
    public static final String SIGN_KEY = "sign";
    public static final String TRUE_VALUE = "1";
    public static final String DEBUG_META_KEY = "BC_DEBUG";


    /**
     * dp to px
     *
     * @param dp int
     * @return int
     */
    public static int dpToPx(int dp) {
        // This uses the system resources' density, not an activity's. Adding 0.5 before truncating
        // rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 + 0.5, which gives 28 px.
        float density = android.content.res.Resources.getSystem().getDisplayMetrics().density;
        return (int) ((dp * density) + 0.5f);
    }

    /**
     * 获取清单文件中版本号
     */
    public static synchronized int getVersionCode(Context context) {
        // This default is kept when the lookup throws. Because the method is synchronized, calls
        // from several threads run one at a time.
        int versionCode = 1;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取清单文件中版本名
     */
    public static synchronized String getVersionName(Context context) {
        // This follows the same fallback as getVersionCode. A manifest without a versionName
        // yields null, not this default.
        String versionName = "1.0";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * 获取 Boolean Meta
     */
    public static boolean getMetaBoolean(Context context, String key) {
        boolean value = false;
        try {
            // Meta-data is only filled when GET_META_DATA is passed. If the app declares none,
            // metaData is null and the caught exception leaves false.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context
                .getPackageName(), PackageManager.GET_META_DATA);
            value = appInfo.metaData.getBoolean(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取 Int Meta
     */
    public static int getMetaInt(Context context, String key) {
        int value = 0;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context
                .getPackageName(), PackageManager.GET_META_DATA);
            // A missing key also gives 0 from Bundle.getInt, so an absent key and a zero value
            // look the same.
            value = appInfo.metaData.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取 String Meta
     */
    public static String getMetaString(Context context, String key) {
        String str = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context
                .getPackageName(), PackageManager.GET_META_DATA);
            // A missing key returns null from Bundle.getString; the initial value survives only
            // when the lookup throws.
            str = appInfo.metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 获取屏幕高度
     *
     * @return px
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
            .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Without a WindowManager the metrics stay unfilled, and their initial values are
        // returned.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        return metrics.heightPixels;
    }

    /**
     * 获取屏幕宽度
     *
     * @return px
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
            .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        return metrics.widthPixels;
    }

    /**
     * 安装apk
     */
    public static void installApk(Activity context, File apkFile) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int currentapiVersion = Build.VERSION.SDK_INT;
        Uri uri = null;
        // From Android N a file URI cannot be handed to another app. The APK is therefore shared
        // through this app's FileProvider under the authority packageName + ".FileProvider", with
        // URI permission granted on the intent.
        if (currentapiVersion >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context,
                context.getPackageName() + ".FileProvider", apkFile);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            
            // From Android O the app also needs permission to install unknown apps. Without it the
            // user is sent to that settings screen and no install starts, so the caller must call
            // installApk again after the user returns.
            if (currentapiVersion >= Build.VERSION_CODES.O) {
                boolean installAllowed = context.getPackageManager().canRequestPackageInstalls();
                if (!installAllowed) {
                    Uri packageURI = Uri.parse("package:" + context.getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        packageURI);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                }
            }
        } else {
            uri = Uri.fromFile(apkFile);
        }
        i.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(i);
    }

    /**
     * 是否为测试包
     */
    public static boolean isDebug(Context context) {
        return AppUtil.getMetaBoolean(context, AppUtil.DEBUG_META_KEY);
    }

    /**
     * px to dp
     *
     * @param px float
     * @return int
     */
    public static int pxToDp(float px) {
        float density = android.content.res.Resources.getSystem().getDisplayMetrics().density;
        // This is the inverse of dpToPx with the same rounding: 28 px at density 2.75 is about
        // 10.18, plus 0.5, truncated to 10 dp.
        return (int) ((px / density) + 0.5f);
    }
}
