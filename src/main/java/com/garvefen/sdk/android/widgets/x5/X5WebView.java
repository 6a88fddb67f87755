/*
 * Wraps the Tencent X5 WebView so each instance inflated from XML starts with scripts, DOM and
 * database storage, and wide-viewport overview layout, plus an X5WebViewClient. Callers register
 * one native bridge under the fixed name, then call clean before discarding the view.
 */
package com.garvefen.sdk.android.widgets.x5;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 腾讯X5内核WebView（无X5内核时由SDK包装系统WebView）
 * 构造时开启脚本、本地存储、按屏幕宽度显示页面，并设置默认的X5WebViewClient
 */
public class X5WebView extends WebView {

    /**
     * 页面通过 window.BCNativeObj 调用原生方法，原生回调 window.BCNativeObjHandlers
     */
    public static final String JS_INTERFACE_NAME = "BCNativeObj";

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The client is installed last, so it replaces any client set earlier; a later
        // setWebViewClient call by the caller replaces it in turn.
        setWebViewClient(new X5WebViewClient());
    }

    /**
     * 以固定名称注入JS接口
     */
    public void addJavascriptInterface(Object object) {
        addJavascriptInterface(object, JS_INTERFACE_NAME);
    }

    /**
     * 销毁前清理：停止加载、移除JS接口和历史，并从父布局移除
     */
    public void clean() {
        stopLoading();
        removeJavascriptInterface(JS_INTERFACE_NAME);
        clearHistory();
        // A view that has no parent is left where it is.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }
}
