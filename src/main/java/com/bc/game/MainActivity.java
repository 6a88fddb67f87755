/*
 * Hosts the game page in an X5WebView: onCreate wires the web view's clients, exposes a JsBridge
 * to the page as BCNativeObj, then fetches the game URL through H5Url and loads it. The activity
 * listens to the bridge, so a logout reported by the page reloads the game from a freshly fetched
 * URL. Lifecycle, result, intent, configuration and touch callbacks are forwarded to SDKHelper,
 * and resume and pause also reach the web view. The back key is taken over and handed to
 * SDKHelper.
 */
package com.bc.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ProgressBar;

import com.bc.game.web.JsBridge;
import com.garvefen.sdk.SDKHelper;
import com.garvefen.sdk.android.widgets.x5.X5WebChromeClient;
import com.garvefen.sdk.android.widgets.x5.X5WebView;
import com.garvefen.sdk.android.widgets.x5.X5WebViewClient;
import com.garvefen.sdk.framework.H5Url;
import com.garvefen.sdk.util.ToastUtil;

/**
 * 游戏主界面：用 X5WebView 加载游戏页面，页面通过 BCNativeObj 调用 JsBridge，
 * Activity 的生命周期转给 SDKHelper。
 */
public class MainActivity extends Activity implements JsBridge.GameListener {
    /**
     * The page's JavaScript must use exactly this object name to reach the JsBridge.
     */
    private static final String JS_INTERFACE_NAME = "BCNativeObj";
    private X5WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        webView = findViewById(R.id.game_webView);
        ProgressBar progressBar = findViewById(R.id.bc_activity_progressBar);
        webView.setWebViewClient(new X5WebViewClient());
        webView.setWebChromeClient(new X5WebChromeClient(this, progressBar));
        // The bridge is registered before loadGame so the object is there when the page first
        // loads.
        JsBridge jsBridge = new JsBridge(this, webView);
        jsBridge.setListener(this);
        webView.addJavascriptInterface(jsBridge, JS_INTERFACE_NAME);
        loadGame();
    }

    /**
     * H5Url answers asynchronously. On success the web view navigates to the URL. On failure the
     * message is only toasted, the view stays as it was, and nothing retries.
     */
    private void loadGame() {
        H5Url.getH5Url(this, new H5Url.H5UrlListener() {
            @Override
            public void onSuccess(String url) {
                webView.loadUrl(url);
            }

            @Override
            public void onError(String message) {
                ToastUtil.show(MainActivity.this, message);
            }
        });
    }

    @Override
    public void onReady() {
    }

    @Override
    public void logoutSuccess() {
        // Logging out restarts from a newly fetched URL rather than reloading the current page.
        loadGame();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKHelper.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKHelper.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        SDKHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        SDKHelper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKHelper.onStop();
    }

    @Override
    protected void onDestroy() {
        // Web view resources are released before SDKHelper and super run, while the activity is
        // still alive.
        webView.clean();
        SDKHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKHelper.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // SDKHelper sees each touch first, but its result is ignored and normal dispatch always
        // continues.
        SDKHelper.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed, so it never reaches the web view's history or the default finish;
            // SDKHelper decides what happens.
            SDKHelper.exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
