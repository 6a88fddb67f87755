/*
 * Resolves the channel from the asset config key "garvefen_channel", falling back to "0" when it
 * is empty, and keeps the result in a static cache. The "garvefen_sms" config is read fresh on
 * every call.
 */
package com.garvefen.sdk.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.garvefen.pay.virtual.utils.SDKTools;

public class ChannelHelper {

    private static final String DEFAULT_CHANNEL = "0";
    private static String channelCache = null;

     public static synchronized String getChannel(Context context) {
        String channel;
        // A non-empty cache skips the asset read, so the first value resolved is returned for the
        // rest of the process.
        if (!TextUtils.isEmpty(channelCache)) {
            return channelCache;
        }
        channel = SDKTools.getAssetConfigs(context, "garvefen_channel");
        if (TextUtils.isEmpty(channel)) {
            channel = DEFAULT_CHANNEL;
        }
        channelCache = channel;
        return channel;
    }


     public static synchronized String getSmsConfig(Context context) {
        return SDKTools.getAssetConfigs(context, "garvefen_sms");

    }
}
