/*
 * Redirects requests for the listed platform hosts to a base address read from a system property,
 * keeping the path and query. setup only logs which mode is active. Each call to mapUrl reads the
 * property afresh, so a change applies to the next URL that is built.
 */
package com.garvefen.sdk.env;

import android.app.Activity;
import android.text.TextUtils;

import com.garvefen.sdk.crypto.LogUtil;

/**
 * 环境设置: 系统属性 bc.env.base (如 http://127.0.0.1:43210) 设置后, 发往平台域名的请求
 * 改发到该地址, 路径与参数不变; 未设置时地址保持原样.
 */
public class EnvManager {
    private static final String TAG = "EnvManager";
    public static final String KEY_BASE = "bc.env.base";
    private static final String[] PLATFORM_HOSTS = {
            "https://api.gamesdk.example",
            "https://oursdk.studio.example",
    };

    private static EnvManager instance;

    public static synchronized EnvManager getInstance() {
        if (instance == null) {
            instance = new EnvManager();
        }
        return instance;
    }

    public void setup(Activity activity) {
        String base = getBaseUrl();
        LogUtil.info(TAG, TextUtils.isEmpty(base) ? "platform hosts unchanged" : "platform hosts -> " + base);
    }

    /**
     * 当前设置的地址, 未设置为 null
     */
    public String getBaseUrl() {
        return System.getProperty(KEY_BASE);
    }

    /**
     * 平台域名下的地址换成设置的地址, 其它地址原样返回
     */
    public String mapUrl(String url) {
        String base = getBaseUrl();
        if (TextUtils.isEmpty(base)) {
            return url;
        }
        // The trailing slash is dropped so that joining with a remainder that starts with / does
        // not produce two slashes.
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        for (String host : PLATFORM_HOSTS) {
            // A match needs the host to be followed by the end of the string, / or ?, so a longer
            // host name that merely starts with a platform host is left unchanged.
            if (url.equals(host) || url.startsWith(host + "/") || url.startsWith(host + "?")) {
                return base + url.substring(host.length());
            }
        }
        return url;
    }
}
