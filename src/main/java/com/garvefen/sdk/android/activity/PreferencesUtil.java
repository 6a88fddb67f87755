/*
 * Stores one flag in private shared preferences recording that the user accepted the first-launch
 * agreement, and wraps those preferences in a lazily created singleton so the splash screen can
 * check and set the flag.
 */
package com.garvefen.sdk.android.activity;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {
    private static final String PREFERENCE_NAME = "PREFERENCE_GARVEFEN";
    private static final String FIRST_OPEN_AGREE = "first_open_agree";

    private final SharedPreferences sp;
    private static PreferencesUtil instance;

    private PreferencesUtil(Context context) {
        sp = context.getSharedPreferences(PREFERENCE_NAME, 0);
    }

    /**
     * Only the first context passed builds the instance; later calls return that instance and
     * ignore their argument.
     */
    static PreferencesUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PreferencesUtil(context);
        }
        return instance;
    }

    boolean isAgreeFirst(){
       return sp != null && sp.getBoolean(FIRST_OPEN_AGREE, false);
    }

    void setAgreeFirst(){
        if (sp != null) {
            sp.edit().putBoolean(FIRST_OPEN_AGREE,true).apply();
        }
    }
}
