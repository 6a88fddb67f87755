/*
 * Adapts the three-argument login callback: it wraps uid, token and timestamp in an SDKLoginUser,
 * passes that to PreferenceStore's fillLoginUser, and forwards the returned user to the abstract
 * one-argument loginSuccess.
 */
package com.garvefen.sdk;

import com.garvefen.sdk.bean.SDKLoginUser;
import com.garvefen.sdk.crypto.PreferenceStore;

public abstract class NewSDKCallBack implements SDKCallBack {
    @Override
    public void loginSuccess(String uid, String token, long timestamp) {
        SDKLoginUser sdkLoginUser = new SDKLoginUser(uid, token, timestamp);
        SDKLoginUser newUser = PreferenceStore.getCurrentInstance().fillLoginUser(sdkLoginUser);
        loginSuccess(newUser);
    }

    public abstract void loginSuccess(SDKLoginUser user);
}
