/*
 * Persists the SDK's state in one private SharedPreferences file behind a lazily created
 * process-wide singleton. Plain values go through the getString, getInt, getBoolean and put
 * wrappers, which return defaults and skip writes once prefs has been nulled. Objects are stored
 * as JSON via putJson and read back with GsonUtil, where a parse failure yields null or a fresh
 * object depending on the getter. The phone number and the encoded account-password map are also
 * mirrored to text files through FileUtil and read back from there when the preference is empty.
 * clear() drops both prefs and the singleton, and the next getCurrentInstance call rebuilds it
 * from the current activity.
 */
package com.garvefen.sdk.crypto;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.api.SdkConfig;
import com.garvefen.sdk.bean.DeviceInfo;
import com.garvefen.sdk.bean.HomePager;
import com.garvefen.sdk.bean.SDKGameAccountParam;
import com.garvefen.sdk.bean.SDKInitInfo;
import com.garvefen.sdk.bean.SDKLoginUser;
import com.garvefen.sdk.bean.UserInfo;
import com.garvefen.sdk.util.FileUtil;
import com.garvefen.sdk.util.GsonUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class PreferenceStore {
    private static final String PREFERENCE_NAME = "PREFERENCE_GARVEFEN";
    /**
     * Assigned only inside the synchronized factory methods and reset to null by clear().
     */
    private static PreferenceStore instance;
    private static final String DEVICE_ID_KEY = "DEVICE_ID";
    private static final String OAID_KEY = "OAID";
    private static final String TOKEN_KEY = "TOKEN";
    private static final String UID_KEY = "UID";
    private static final String INIT_KEY = "INIT";
    private static final String ACCOUNT_KEY = "ACCOUNT";
    private static final String GAME_ACCOUNT_KEY = "GAME_ACCOUNT";
    private static final String DEVICE_INFO_KEY = "DEVICE_INFO";
    private static final String ACCOUNT_PASSWORD_KEY = "ACCOUNT_PASSWORD";
    private static final String HOME_KEY = "HOME";
    private static final String FIRST_LAUNCH_KEY = "is_first";
    private static final String INIT_NUM_KEY = "init_num";
    private static final String LOGIN_TYPE_KEY = "LOGIN_TYPE";
    private static final String PHONE_KEY = "PHONE";
    private static final String FLOAT_MENU_KEY = "FLOAT_MENU";

    private SharedPreferences prefs;

    private PreferenceStore(Context context) {
        this.prefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The context is used only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context);
        }
        return instance;
    }

    /**
     * Unlike getInstance, this returns null when no instance exists yet and the SDK has no current
     * activity, so callers chaining a getter on it can fail at that point.
     */
    public static synchronized PreferenceStore getCurrentInstance() {
        if (instance != null) {
            return instance;
        }
        Activity activity = GameSdkManager.getInstance().getActivity();
        if (activity != null) {
            instance = new PreferenceStore(activity);
        }
        return instance;
    }

    private void markNotFirst() {
        putBoolean(FIRST_LAUNCH_KEY, false);
    }

    /**
     * The readers getBoolean, getInt and getString all return their default when prefs is null,
     * which is the state a reference keeps after clear().
     */
    public boolean getBoolean(String key, boolean defValue) {
        return this.prefs != null ? this.prefs.getBoolean(key, defValue) : defValue;
    }

    public String getDeviceId() {
        return getString(DEVICE_ID_KEY);
    }

    /**
     * The number goes both to preferences and to a file, and the login type is set to 3, which
     * getLoginType reports afterwards.
     */
    public void savePhone(String phone) {
        putString(PHONE_KEY, phone);
        FileUtil.writeTextFile(phone, SdkConfig.phoneMessageFileName);
        saveLoginType(3);
    }

    /**
     * Any exception thrown while parsing the stored JSON is swallowed and reported as null.
     */
    public HomePager getHomePager() {
        try {
            return GsonUtil.json2Bean(getString(HOME_KEY), HomePager.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads 1 until increaseInitNum has stored a value.
     */
    public int getInitNum() {
        return getInt(INIT_NUM_KEY, 1);
    }

    public boolean isFirst() {
        return getBoolean(FIRST_LAUNCH_KEY, true);
    }

    /**
     * Reads 2 when nothing has been saved; savePhone stores 3 and saveAccountPassword stores 2.
     */
    public int getLoginType() {
        return getInt(LOGIN_TYPE_KEY, 2);
    }

    public String getOaid() {
        return getString(OAID_KEY);
    }

    public String getPhone() {
        // The file is consulted only when the preference value is empty.
        String string = getString(PHONE_KEY);
        return TextUtils.isEmpty(string) ? FileUtil.readTextFile(SdkConfig.phoneMessageFileName) : string;
    }

    /**
     * Unlike getAccount, a parse failure here yields an empty SDKInitInfo rather than null.
     */
    public SDKInitInfo getInitInfo() {
        try {
            return GsonUtil.json2Bean(getString(INIT_KEY), SDKInitInfo.class);
        } catch (Exception e) {
            return new SDKInitInfo();
        }
    }

    public String getToken() {
        return getString(TOKEN_KEY);
    }

    public String getUid() {
        return getString(UID_KEY);
    }

    public UserInfo getAccount() {
        try {
            return GsonUtil.json2Bean(getString(ACCOUNT_KEY), UserInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Also clears the first-launch flag. The count is capped at 100, so a stored 99 becomes 100
     * and a stored 100 stays 100.
     */
    public void increaseInitNum() {
        markNotFirst();
        int initNum = getInitNum() + 1;
        if (initNum >= 100) {
            initNum = 100;
        }
        putInt(INIT_NUM_KEY, initNum);
    }

    /**
     * Restores both the first-launch flag and the counter to the values their getters report when
     * nothing is stored.
     */
    public void resetFirstLaunch() {
        putBoolean(FIRST_LAUNCH_KEY, true);
        putInt(INIT_NUM_KEY, 1);
    }

    public void saveOaid(String oaid) {
        putString(OAID_KEY, oaid);
    }

    public int getInt(String key, int defValue) {
        return this.prefs != null ? this.prefs.getInt(key, defValue) : defValue;
    }

    public void initDeviceInfo(Context context) {
        saveDeviceInfo(new DeviceInfo(context));
    }

    /**
     * Missing keys read as an empty string, so callers test the result with TextUtils.isEmpty.
     */
    public String getString(String key) {
        return this.prefs != null ? this.prefs.getString(key, "") : "";
    }

    /**
     * Writes use apply(), which updates the in-memory values at once and commits to disk in the
     * background.
     */
    public void putBoolean(String key, boolean value) {
        if (this.prefs != null) {
            this.prefs.edit().putBoolean(key, value).apply();
        }
    }

    public SDKGameAccountParam getGameAccount() {
        try {
            return GsonUtil.json2Bean(getString(GAME_ACCOUNT_KEY), SDKGameAccountParam.class);
        } catch (Exception e) {
            return null;
        }
    }

    public void putInt(String key, int value) {
        if (this.prefs != null) {
            this.prefs.edit().putInt(key, value).apply();
        }
    }

    /**
     * A null object is stored as an empty string rather than removing the key.
     */
    private void putJson(String key, Object obj) {
        putString(key, obj == null ? "" : GsonUtil.bean2Json(obj));
    }

    public void putString(String key, String value) {
        if (this.prefs != null) {
            this.prefs.edit().putString(key, value).apply();
        }
    }

    public void saveDeviceInfo(DeviceInfo deviceInfo) {
        putJson(DEVICE_INFO_KEY, deviceInfo);
    }

    public void saveDeviceId(String deviceId) {
        putString(DEVICE_ID_KEY, deviceId);
    }

    /**
     * When the stored JSON cannot be parsed, a DeviceInfo is built from the context and saved, so
     * later reads find it.
     */
    public DeviceInfo getDeviceInfo(Context context) {
        try {
            return GsonUtil.json2Bean(getString(DEVICE_INFO_KEY), DeviceInfo.class);
        } catch (Exception e) {
            DeviceInfo deviceInfo = new DeviceInfo(context);
            saveDeviceInfo(deviceInfo);
            return deviceInfo;
        }
    }

    public void saveHomePager(HomePager homePager) {
        putJson(HOME_KEY, homePager);
    }

    /**
     * The file copy takes precedence over the preference copy. The text is decoded with
     * AuthCodeUtil and then parsed into a String-to-String map, and any failure yields an empty
     * map instead of throwing.
     */
    public HashMap<String, String> getAccountPasswords() {
        try {
            String readTextFile = FileUtil.readTextFile(SdkConfig.userMessageFileName);
            if (TextUtils.isEmpty(readTextFile)) {
                readTextFile = getString(ACCOUNT_PASSWORD_KEY);
                if (TextUtils.isEmpty(readTextFile)) {
                    return new HashMap<>();
                }
            }
            return (HashMap) GsonUtil.json2Map(AuthCodeUtil.decodeWithKey(readTextFile, ""), String.class, String.class);
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    public void saveInitInfo(SDKInitInfo initInfo) {
        putJson(INIT_KEY, initInfo);
    }

    public void saveFloatMenu(HomePager homePager) {
        putJson(FLOAT_MENU_KEY, homePager);
    }

    private void saveLoginType(int loginType) {
        putInt(LOGIN_TYPE_KEY, loginType);
    }

    public void saveAccountPassword(String account, String password) {
        // Keys are uppercased, so accounts that differ only in case share one entry.
        String upperCase = account.toUpperCase();
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put(upperCase, password);
        // The new pair is inserted first and the older entries follow with any previous entry for
        // this account removed, so the newest account leads the written JSON. For example, saving
        // b over {A, B} writes {B, A}.
        HashMap<String, String> accountPasswords = getAccountPasswords();
        if (!accountPasswords.isEmpty()) {
            accountPasswords.remove(upperCase);
            linkedHashMap.putAll(accountPasswords);
        }
        // The encoded text goes to both the preference and the file, so getAccountPasswords can
        // recover it from either.
        String encodeWithKey = AuthCodeUtil.encodeWithKey(GsonUtil.bean2Json(linkedHashMap), "");
        putString(ACCOUNT_PASSWORD_KEY, encodeWithKey);
        FileUtil.writeTextFile(encodeWithKey, SdkConfig.userMessageFileName);
        saveLoginType(2);
    }

    /**
     * A null map is ignored. Unlike saveAccountPassword, this replaces the whole stored map and
     * leaves the login type unchanged.
     */
    public void saveAccountPasswords(HashMap<String, String> hashMap) {
        if (hashMap != null) {
            String encodeWithKey = AuthCodeUtil.encodeWithKey(GsonUtil.bean2Json(hashMap), "");
            putString(ACCOUNT_PASSWORD_KEY, encodeWithKey);
            FileUtil.writeTextFile(encodeWithKey, SdkConfig.userMessageFileName);
        }
    }

    /**
     * Token and uid are also kept as separate strings so getToken and getUid need no JSON parsing;
     * a null user blanks all three.
     */
    public void saveAccount(UserInfo userInfo) {
        putJson(ACCOUNT_KEY, userInfo);
        putString(TOKEN_KEY, userInfo == null ? "" : userInfo.getToken());
        putString(UID_KEY, userInfo != null ? userInfo.getUid() : "");
    }

    /**
     * Copies fields from the stored account onto the given object, creating one when it is null;
     * with no stored account the object comes back unchanged. The account is read through
     * getCurrentInstance() rather than this object.
     */
    public SDKLoginUser fillLoginUser(SDKLoginUser loginUser) {
        if (loginUser == null) {
            loginUser = new SDKLoginUser();
        }
        UserInfo account = getCurrentInstance().getAccount();
        if (account != null) {
            loginUser.setUid(account.getUid());
            loginUser.setToken(account.getToken());
            loginUser.setLogin_time(account.getCreate_time());
            loginUser.setIdentity(account.getIdentity());
            loginUser.setReal_name(account.getReal_name());
            loginUser.setAge(account.getAge());
        }
        return loginUser;
    }

    public void saveGameAccount(SDKGameAccountParam gameAccountParam) {
        putJson(GAME_ACCOUNT_KEY, gameAccountParam);
    }

    /**
     * Any reference still held to this object then reads defaults and ignores writes, and the next
     * factory call creates a new store.
     */
    public void clear() {
        this.prefs = null;
        instance = null;
    }
}
