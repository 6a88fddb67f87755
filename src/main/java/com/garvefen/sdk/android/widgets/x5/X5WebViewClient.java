/*
 * Keeps http and https navigation inside the WebView and hands every other scheme to the system as
 * an ACTION_VIEW intent.
 */
package com.garvefen.sdk.android.widgets.x5;

import android.content.Intent;
import android.net.Uri;

import com.garvefen.sdk.crypto.LogUtil;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * http(s)链接在当前WebView中打开，其他协议（电话、第三方应用等）交给系统打开
 */
public class X5WebViewClient extends WebViewClient {
    private static final String TAG = "X5WebViewClient";

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // Returning false lets the WebView load the page itself.
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            webView.getContext().startActivity(intent);
        } catch (Exception e) {
            // 没有可以打开该协议的应用
            LogUtil.error(TAG, "无法打开：" + url);
        }
        // True is returned even when no app handled the link, so the WebView does not try to load
        // the non-web URL.
        return true;
    }
}
