/*
 * Reads configuration from the app's assets and manifest meta-data. Each reader catches its own
 * exceptions and returns a fallback instead of throwing: an empty or partial string, an empty map,
 * false, 0 or "". Because of this, callers cannot tell a missing source from an empty one.
 */
package com.garvefen.pay.virtual.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SDKTools {

    private static final String TAG = "SDKTools";

    /**
     * Lines are appended without separators, so a two-line asset "a" and "b" becomes "ab". A
     * missing asset gives "", and a read error partway through keeps the lines read so far.
     */
    public static String getAssetConfigs(Context context, String fileName) {
        String result = "";
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        try {
            is = context.getAssets().open(fileName);
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);

            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            Log.w(TAG, e.toString());
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (isr != null) {
                    isr.close();
                }
                if (br != null) {
                    br.close();
                }

            } catch (IOException e) {
                Log.w(TAG, e.toString());
            }

        }

        result = sb.toString();
        // Uses android.util.Log directly, so the whole content is logged even when LOG.DEBUG is
        // false.
        Log.d(TAG, result);
        return result;
    }

    public static Map<String, String> getAssetPropConfig(Context context, String file) {
        LOG.d(TAG, "getAssetPropConfig file:" + file);
        InputStream inputStream = null;
        Map<String, String> resultMap = new HashMap<String, String>();
        try {
            inputStream = context.getAssets().open(file);
            Properties properties = new Properties();
            properties.load(inputStream);
            for (Map.Entry<Object, Object> entry : properties.entrySet()) {
                // Properties parses "key=value" lines, so an asset line "appId=42" becomes the
                // entry appId -> "42". Values loaded from a stream are Strings, which is what lets
                // these casts hold.
                resultMap.put((String) entry.getKey(), (String) entry.getValue());
            }
            LOG.i(TAG, "getAssetPropConfig:" + resultMap.toString());
        } catch (Exception e) {
            // Any exception lands here, not only a missing file. Entries are copied only after
            // load succeeds, so the map returned in that case is empty.
            LOG.w(TAG, "getAssetPropConfig File not exist:" + file);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                LOG.e(TAG, "getAssetPropConfig:" + e.getMessage());
            }
        }
        return resultMap;
    }

    /**
     * 获得boolean类型meta-data配置参数
     */
    public static boolean getMetaBooleanValue(Context context, String key) {
        boolean value = false;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data; the resulting
            // NullPointerException is caught and false is returned. getBoolean also gives false
            // for an absent key.
            value = appInfo.metaData.getBoolean(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * 获得int类型meta-data配置参数
     */
    public static int getMetaIntValue(Context context, String key) {
        int value = 0;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // As with the boolean reader, a missing key, missing metaData or a failed lookup all
            // give 0.
            value = appInfo.metaData.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * 获得String类型meta-data配置参数
     */
    public static String getMetaValue(Context context, String key) {
        String value = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString returns null for an absent key or a non-String value, so this
            // method can return null. It returns "" only when the lookup throws.
            value = appInfo.metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

}
