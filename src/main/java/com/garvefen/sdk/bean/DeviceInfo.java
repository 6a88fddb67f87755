/*
 * Snapshots device and network details once, in the constructor, from Build, secure settings and
 * the telephony, activity, connectivity and wifi system services. The getters only return those
 * captured values, so a new instance is needed to see later changes such as a network switch.
 */
package com.garvefen.sdk.bean;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息，构造时从系统读取，上报时附带
 */
public class DeviceInfo {

    private String imei;
    private String imsi;
    private String mac;
    private String model;
    private String buildId;
    private String manufacturer;
    /**
     * Total RAM in bytes, taken from ActivityManager.MemoryInfo.totalMem.
     */
    private long memory_total;
    /**
     * Type name of the active network, or NONE when no network is active.
     */
    private String network_type;
    private String android_id;
    private String wifi_name;

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public DeviceInfo(Context context) {
        model = Build.MODEL;
        buildId = Build.ID;
        manufacturer = Build.MANUFACTURER;
        // Read with no permission check; the value is stored as returned, null included.
        android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // 需要电话权限，没有权限或系统不再提供时为空
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SecurityException is caught. Without the phone permission both identifiers become
        // empty strings rather than null; any value the system does return, null included, is kept
        // as is.
        try {
            imei = tm.getDeviceId();
            imsi = tm.getSubscriberId();
        } catch (SecurityException e) {
            imei = "";
            imsi = "";
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        memory_total = memoryInfo.totalMem;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        network_type = networkInfo != null ? networkInfo.getTypeName() : "NONE";

        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wm.getConnectionInfo();
        // A null WifiInfo leaves both the MAC and the SSID as empty strings.
        mac = wifiInfo != null ? wifiInfo.getMacAddress() : "";
        wifi_name = wifiInfo != null ? wifiInfo.getSSID() : "";
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getBuildId() {
        return buildId;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public long getMemory_total() {
        return memory_total;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public String getWifi_name() {
        return wifi_name;
    }
}
