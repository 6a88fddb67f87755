package com.garvefen.sdk.web;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.bc.game.MainActivity;
import com.bc.game.R;
import com.bc.game.web.JsBridge;
import com.garvefen.sdk.android.widgets.x5.X5WebView;
import com.garvefen.sdk.dialog.LoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import platform.PlatformServer;

/**
 * The game shell (MainActivity) on the platform stand-in. The page's calls go to the JsBridge the
 * shell registered as BCNativeObj; the page's callbacks are the javascript: URLs the web view loads.
 */
public abstract class GamePageTestBase {
    protected PlatformServer server;
    protected MainActivity activity;
    protected X5WebView webView;
    protected JsBridge bridge;

    @Before
    public void startServer() throws Exception {
        // The loading dialog is a process singleton; one an earlier test left can be neither shown
        // nor dismissed after Robolectric's reset, so it is dropped without touching its window.
        Field loading = LoadingDialog.class.getDeclaredField("INSTANCE");
        loading.setAccessible(true);
        loading.set(null, null);
        server = PlatformServer.start();
        System.setProperty("bc.env.base", server.baseUrl());
    }

    @After
    public void stopServer() {
        LoadingDialog.destroy();
        server.stop();
        System.clearProperty("bc.env.base");
    }

    /**
     * Opens the shell and waits for the game page to load.
     */
    protected void openGame() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.findViewById(R.id.game_webView);
        bridge = (JsBridge) shadowOf(systemWebView()).getJavascriptInterface("BCNativeObj");
        assertNotNull(bridge);
        waitFor(() -> lastPageCall() != null && lastPageCall().startsWith(server.baseUrl()));
    }

    /**
     * The page's init call, answered with initCallback(1).
     */
    protected void openAndInitGame() {
        openGame();
        // Until the page inits, the SDK still holds the activity of an earlier test's init, and the
        // loading dialog of the page's first request was built on it.
        LoadingDialog.destroy();
        bridge.init();
        waitForPageCall("javascript:window.BCNativeObjHandlers.initCallback(1)");
    }

    protected WebView systemWebView() {
        return (WebView) webView.getView();
    }

    protected String lastPageCall() {
        return shadowOf(systemWebView()).getLastLoadedUrl();
    }

    protected void waitForPageCall(String script) {
        waitFor(() -> script.equals(lastPageCall()));
    }

    protected Intent waitForStartedActivity() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; last page call " + (webView == null ? null : lastPageCall()));
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
