/*
 * Starts the subscription page load and copies the official account name to the clipboard. The two
 * flags are written by the image listeners through SubscriptionCallback.owner and read by
 * checkBothLoaded.
 */
package com.garvefen.sdk.model.impl;

import android.widget.ImageView;

import com.garvefen.sdk.api.SdkApi;
import com.garvefen.sdk.mvp.model.SubscriptionModel;
import com.garvefen.sdk.bean.SDKInitInfo;
import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.crypto.ClipboardUtil;
import com.garvefen.sdk.crypto.PreferenceStore;

public class SubscriptionImpl implements SubscriptionModel {

    /**
     * These are package-private so the listeners in this package can set them.
     */
    boolean backgroundLoaded = false;
    boolean qrLoaded = false;

    @Override
    public void loadSubscription(final ImageView backgroundView, final ImageView qrView, final ResultCallback callback) {
        SdkApi.loginByWeChatSubscription(new SubscriptionCallback(this,backgroundView,callback,qrView));
    }

    @Override
    public void copyOfficialAccountName() {
        SDKInitInfo sdkInitInfo = PreferenceStore.getCurrentInstance().getInitInfo();
        // Does nothing when no init info has been stored.
        if (sdkInitInfo != null) {
            ClipboardUtil.copyToClipboard(sdkInitInfo.getOfficial_account_name());
        }
    }
}
