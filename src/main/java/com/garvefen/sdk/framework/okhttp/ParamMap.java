/*
 * Request parameter map preloaded with the game, channel, ad and SMS codes from GameSdkManager,
 * the device ID and OAID from a PreferenceStore, and the Android platform constant. Callers then
 * put their own keys, and a key with the same name overwrites the common value.
 */
package com.garvefen.sdk.framework.okhttp;

import android.content.Context;

import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.api.SdkConfig;
import com.garvefen.sdk.crypto.PreferenceStore;

import java.util.HashMap;

/**
 * 带公共参数的请求参数: 游戏、渠道、广告、短信通道、设备与平台
 */
public class ParamMap extends HashMap<String, Object> {

    public ParamMap() {
        putCommon(PreferenceStore.getCurrentInstance());
    }

    /**
     * 设备信息从 context 的存储中读取
     */
    public ParamMap(Context context) {
        putCommon(PreferenceStore.getInstance(context));
    }

    private void putCommon(PreferenceStore store) {
        GameSdkManager manager = GameSdkManager.getInstance();
        put("game_id", manager.getGameId());
        put("channel_id", manager.getChannelId());
        put("ad_code", manager.getAdCode());
        put("sms_code", manager.getSmsCode());
        put("device_id", store.getDeviceId());
        put("oaid", store.getOaid());
        // Being a HashMap, the entries are not sent in a fixed order.
        put("platform", SdkConfig.PLATFORM_ANDROID);
    }
}
