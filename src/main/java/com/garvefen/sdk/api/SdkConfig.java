/*
 * Holds process-wide SDK settings as static fields: fixed values written into request fields
 * (sources, role types, phone-code actions), mutable state that other classes read or write at
 * call time (simulator flag, paging, last heartbeat error), and delay and code constants. The
 * helper methods read the host app's manifest meta-data and package info. On most failures they
 * catch the exception and return a default, false, 0, "" or "1.0", rather than throwing.
 */
package com.garvefen.sdk.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class SdkConfig {
    public static final int CODE_A = 3;
    public static final int CODE_B = 4;
    public static final int CODE_C = 15;
    /**
     * CODE_D is sent as the "test_id" field of every tracking report.
     */
    public static final int CODE_D = 1;
    public static final int CODE_E = 2;
    public static final int CODE_F = 3;
    public static final int CODE_G = 4;
    public static final int CODE_H = 5;
    public static final String SIGNATURE_SHA1 = "9F:A3:F6:71:18:6C:05:5D:62:12:D7:C4:F4:04:C2:35:C4:28:D5:E2";
    public static String userMessageFileName = "userMessage.txt";
    public static String phoneMessageFileName = "phoneMessage.txt";
    /**
     * Read by SdkApi.getGiftList on each call, so writes here change the next gift request.
     */
    public static int pageSize = 99;
    public static int pageNumber = 1;
    /**
     * Set by the heartbeat error handler for code 50078 just before
     * AccountFlow.checkRealNameConfig runs.
     */
    public static String lastErrorMessage;
    public static int loginMode = 1;
    public static int initCount = 0;
    public static boolean firstLaunch = false;
    public static long shortDelayMs = 1000;
    public static long mediumDelayMs = 30000;
    public static long longDelayMs = 60000;
    public static long tinyDelayMs = 250;
    public static final String ACTIVITY_TYPE = "activity";
    public static final String RED_PACKET_TYPE = "red_packet";
    public static final String PLATFORM_ANDROID = "android";
    public static String appKey = "9798d0d64618e47a";
    public static final String REGISTER_OR_LOGIN_ACTION = "registerOrLogin";
    public static final String BINDING_ACTION = "binding";
    public static final String UNTYING_ACTION = "untying";
    public static final String RESET_PASSWORD_ACTION = "resetPassword";
    /**
     * Values sent in the "source" field. For example, phone login and registration use MOBILE, and
     * guest login uses GUEST.
     */
    public static final String SOURCE_MOBILE = "MOBILE";
    public static final String SOURCE_GUEST = "GUEST";
    public static final String SOURCE_DEFAULT = "DEFAULT";
    public static final String SOURCE_TOKEN = "TOKEN";
    public static final String SOURCE_APPLETS = "APPLETS";
    /**
     * Sent as "is_simulator" on logins, registration and reports. The value is read at request
     * time, so it must be set before those calls.
     */
    public static int simulatorFlag = 0;
    /**
     * SdkApi.reportRoleEvent maps 2 and 3 to the create and level-up events, and treats any other
     * non-null type, including 1, as a role login.
     */
    public static final int ROLE_TYPE_LOGIN = 1;
    public static final int ROLE_TYPE_CREATE = 2;
    public static final int ROLE_TYPE_LEVEL_UP = 3;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    /**
     * A missing key makes Bundle.getBoolean return false. An app with no meta-data at all has a
     * null bundle, and the resulting exception is caught, which also gives false.
     */
    public static boolean getBooleanMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData.getBoolean(key);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * As with the boolean reader, a missing key or a missing bundle both yield 0, so callers
     * cannot tell an absent value from a real 0.
     */
    public static int getIntMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static Boolean isDebugMode(Context context) {
        return getBooleanMetaData(context, "BC_DEBUG");
    }

    public static Boolean isDeviceLogin(Context context) {
        return getBooleanMetaData(context, "BC_DEVICE_LOGIN");
    }

    /**
     * Converts the integer to text, for example 1234 becomes "1234", and an absent key gives "0".
     */
    public static String getGameId(Context context) {
        return "" + getIntMetaData(context, "BC_GAME_ID");
    }

    public static String getProductKey(Context context) {
        return getStringMetaData(context, "BC_PRODUCT_KEY");
    }

    public static Boolean isPercentReflex(Context context) {
        return getBooleanMetaData(context, "BC_PERCENT_REFLEX");
    }

    /**
     * Returns null for a missing key when a meta-data bundle exists, but "" when the bundle itself
     * is missing.
     */
    public static String getStringMetaData(Context context, String key) {
        try {

            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * If the manifest label is a literal rather than a string resource, labelRes is 0 and the
     * lookup throws, so "" is returned. The method is synchronized on the class, as is
     * getAppVersionName.
     */
    public static synchronized String getAppName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return context.getResources().getString(packageInfo.applicationInfo.labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * "1.0" is returned only when the lookup throws. A package with no versionName set returns
     * null instead.
     */
    public static synchronized String getAppVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "1.0";
        }
    }
}
