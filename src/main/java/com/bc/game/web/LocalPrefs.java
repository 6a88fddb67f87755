/*
 * Wraps one private SharedPreferences file that holds a JSON account record and a first-launch
 * agreement flag. A single lazily created instance shares this store across callers.
 */
package com.bc.game.web;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvefen.sdk.bean.UserInfo;
import com.garvefen.sdk.util.GsonUtil;

public class LocalPrefs {
    private static final String PREFS_NAME = "PREFERENCE_GARVEFEN";
    private static final String KEY_ACCOUNT = "ACCOUNT";
    private static final String KEY_FIRST_OPEN_AGREE = "first_open_agree";
    private static LocalPrefs instance;

    private final SharedPreferences prefs;

    private LocalPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the context passed on the first call is used to open the store; contexts passed later
     * are ignored.
     */
    public static LocalPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new LocalPrefs(context);
        }
        return instance;
    }

    /**
     * 根据 key 获取本地存储
     */
    public String getString(String key) {
        // A missing key yields "" rather than null.
        return prefs != null ? prefs.getString(key, "") : "";
    }

    /**
     * 获取用户信息，解析失败时返回 null
     */
    public UserInfo getUserInfo() {
        try {
            // Any exception while mapping the stored JSON onto UserInfo becomes a null result.
            return GsonUtil.json2Bean(getString(KEY_ACCOUNT), UserInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isFirstOpenAgreed() {
        // Reads false until setFirstOpenAgreed has been called. apply writes to disk
        // asynchronously, but the in-memory value updates at once.
        return prefs != null ? prefs.getBoolean(KEY_FIRST_OPEN_AGREE, false) : false;
    }

    public void setFirstOpenAgreed() {
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_FIRST_OPEN_AGREE, true).apply();
        }
    }
}
