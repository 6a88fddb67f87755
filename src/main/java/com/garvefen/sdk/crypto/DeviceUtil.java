/*
 * Resolves a device identifier and reads memory and battery state. requestDeviceId starts an OAID
 * lookup and stores any non-empty OAID in the current PreferenceStore. It then calls back with
 * getDeviceId, which tries the stored id, the stored OAID, ANDROID_ID, then a random UUID.
 */
package com.garvefen.sdk.crypto;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.BatteryManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.garvefen.sdk.OAIDHelper;
import com.garvefen.sdk.callback2.DeviceIdCallback;

import java.util.UUID;

/**
 * 设备标识与设备状态
 */
public class DeviceUtil {

    /**
     * 异步获取OAID（保存），再在主线程回调设备标识
     */
    public static void requestDeviceId(final Activity activity, final DeviceIdCallback callback) {
        OAIDHelper helper = new OAIDHelper(new OAIDHelper.OAIDListener() {
            @Override
            public void onDeviceId(String oaid) {
                PreferenceStore store = PreferenceStore.getCurrentInstance();
                if (store != null && !TextUtils.isEmpty(oaid)) {
                    store.saveOaid(oaid);
                }
                // Called whether or not the OAID was empty or saved, so the caller still gets an
                // id from the fallback chain.
                callback.onDeviceId(getDeviceId(activity));
            }
        });
        helper.getDeviceIds(activity);
    }

    /**
     * 已保存的设备标识优先，其次OAID、ANDROID_ID，都没有时生成一个
     */
    public static String getDeviceId(Context context) {
        // When no PreferenceStore is current, stored values are skipped and ANDROID_ID is tried
        // directly.
        PreferenceStore store = PreferenceStore.getCurrentInstance();
        if (store != null) {
            if (!TextUtils.isEmpty(store.getDeviceId())) {
                return store.getDeviceId();
            }
            if (!TextUtils.isEmpty(store.getOaid())) {
                return store.getOaid();
            }
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        // The UUID is not saved here, so each call that reaches this line returns a different id.
        return UUID.randomUUID().toString();
    }

    /**
     * 可用内存（字节）
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    /**
     * 电量百分比
     */
    public static int getBatteryLevel(Context context) {
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // BATTERY_PROPERTY_CAPACITY gives the remaining charge as an integer percentage, for
        // example 85.
        return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }
}
