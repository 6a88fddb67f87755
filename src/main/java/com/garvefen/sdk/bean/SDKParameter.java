/*
 * Bundles the host Activity and callback with identifiers looked up once during construction. The
 * game id and product key come from SdkConfig, the channel id and sms config from ChannelHelper,
 * and the ad channel from HumeSDK. All fields are final and have only getters, so an instance
 * holds a snapshot and does not see later changes in those sources.
 */
package com.garvefen.sdk.bean;

import android.app.Activity;

import com.garvefen.sdk.SDKCallBack;
import com.garvefen.sdk.api.SdkConfig;
import com.garvefen.sdk.crypto.ChannelHelper;
import com.bytedance.hume.readapk.HumeSDK;

public class SDKParameter {
    /**
     * Activity
     */
    private final Activity activity;
    /**
     * SDKCallBack
     */
    private final SDKCallBack sdkCallBack;
    /**
     * 游戏ID
     */
    private final String gameId;
    /**
     * 秘钥
     */
    private final String productKey;
    /**
     * 通道ID
     */
    private final String channelId;
    /**
     * 短信通道ID
     */
    private final String smsCode;

    private final String adCode;

    /**
     * All five lookups receive the same activity and run in this order before the object exists;
     * any exception one of them throws propagates out of the constructor and no instance is
     * produced.
     */
    public SDKParameter(Activity activity, SDKCallBack sdkCallBack) {
        this.activity = activity;
        this.sdkCallBack = sdkCallBack;
        this.gameId = SdkConfig.getGameId(activity);
        this.productKey = SdkConfig.getProductKey(activity);
        this.channelId = ChannelHelper.getChannel(activity);
        this.smsCode = ChannelHelper.getSmsConfig(activity);
        this.adCode = HumeSDK.getChannel(activity);
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getProductKey() {
        return productKey;
    }

    public SDKCallBack getSdkCallBack() {
        return sdkCallBack;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
