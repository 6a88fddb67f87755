/*
 * Holds a copy of the string config loaded at init, plus an Activity that BCSDK.initSDK attaches
 * later. The typed getters read the raw string and parse it, returning null when the key is
 * absent.
 */
package com.garvefen.pay.virtual;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装了Activity的BCsdk配置. key-value方式通过get方法得到调用方式; put可改变这些已有配置
 */
public class SDKParams {
    private Activity activity;
    private final Map<String, String> configs = new HashMap<String, String>();

    public SDKParams(Map<String, String> properties) {
        // Copies the entries, so later changes to the source map are not seen here.
        configs.putAll(properties);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void put(String key, String value) {
        configs.put(key, value);
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public String getString(String key) {
        // Returns null both for an absent key and for a key mapped to null.
        return this.configs.containsKey(key) ? configs.get(key) : null;
    }

    public Boolean getBoolean(String key) {
        String value = this.getString(key);
        // Boolean.parseBoolean gives true only for "true" in any letter case; any other present
        // value yields false.
        return null == value ? null : Boolean.parseBoolean(value);
    }

    public Byte getByte(String key) {
        String value = this.getString(key);
        // A present value that doesn't parse throws NumberFormatException; for example, "300"
        // fails for getByte because bytes range from -128 to 127.
        return null == value ? null : Byte.parseByte(value);
    }

    public Short getShort(String key) {
        String value = this.getString(key);
        return null == value ? null : Short.parseShort(value);
    }

    public Integer getInt(String key) {
        String value = this.getString(key);
        return null == value ? null : Integer.parseInt(value);
    }

    public Long getLong(String key) {
        String value = this.getString(key);
        return null == value ? null : Long.parseLong(value);
    }

    public Float getFloat(String key) {
        String value = this.getString(key);
        return null == value ? null : Float.parseFloat(value);
    }

    public Double getDouble(String key) {
        String value = this.getString(key);
        return null == value ? null : Double.parseDouble(value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Entries come out in HashMap iteration order, not in insertion or file order.
        for (Map.Entry<String, String> entry : configs.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("\n");
        }
        return sb.toString();
    }

}
