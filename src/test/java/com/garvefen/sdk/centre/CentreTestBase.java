package com.garvefen.sdk.centre;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.SDKCallBack;
import com.garvefen.sdk.SDKHelper;
import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.dialog.LoadingDialog;
import com.garvefen.sdk.framework.okhttp.OkHttpUtils;
import com.garvefen.sdk.ui.floating.DeviceStatsUtil;
import com.garvefen.sdk.util.MResource;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import platform.PlatformServer;

/** Stand-in server, a game activity and the SDK started on it; events the game receives. */
@RunWith(RobolectricTestRunner.class)
public abstract class CentreTestBase {
    protected static final String PASSWORD = "secret1";
    private static int serial;

    protected PlatformServer server;
    protected Activity activity;
    protected final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() {
        server = PlatformServer.start();
        System.setProperty("bc.env.base", server.baseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Static singletons outlive a test: a ball left showing would stop release(), and a loading
        // dialog built on an earlier test's activity can't be shown twice once Robolectric has
        // reset the window manager.
        DeviceStatsUtil.destroy();
        LoadingDialog.destroy();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("bc.env.base");
    }

    /** SDKHelper.init with the init info set so far. */
    protected void init() {
        events.clear();
        SDKHelper.init(activity, new Recorder());
        waitFor(() -> events.contains("init"));
    }

    /** Registers a new account through LoginManager and waits for loginSuccess; returns its name. */
    protected String login() {
        String name = "centre" + (++serial);
        events.remove("login");
        GameSdkManager.getInstance().getInitListener().registerAccount(name, PASSWORD, failOnError());
        waitFor(() -> events.contains("login"));
        return name;
    }

    /** Logs an existing account in with its password. */
    protected void loginAs(String name) {
        events.remove("login");
        GameSdkManager.getInstance().getInitListener().loginByAccount(name, PASSWORD, failOnError());
        waitFor(() -> events.contains("login"));
    }

    protected static ResultCallback failOnError() {
        return new ResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String msg) {
                fail(msg);
            }
        };
    }

    /** Waits until no HTTP call is left and the main looper has run what they posted. */
    protected void settle() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    protected static Map<String, Object> module(String name) {
        Map<String, Object> module = new LinkedHashMap<>();
        module.put("is_open", 1);
        module.put("name", name);
        return module;
    }

    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
    }

    /** Waits for a showing dialog whose layout has this view. */
    protected Dialog waitForDialog(String viewName) {
        waitFor(() -> showing(viewName) != null);
        return showing(viewName);
    }

    /** The last shown dialog still showing whose layout has this view, or null. */
    protected Dialog showing(String viewName) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && view(dialog, viewName) != null) {
                return dialog;
            }
        }
        return null;
    }

    protected View view(Dialog dialog, String viewName) {
        return dialog.findViewById(MResource.getId(activity, viewName));
    }

    protected String text(Dialog dialog, String viewName) {
        return ((TextView) view(dialog, viewName)).getText().toString();
    }

    protected void click(Dialog dialog, String viewName) {
        view(dialog, viewName).performClick();
        ShadowLooper.idleMainLooper();
    }

    private class Recorder implements SDKCallBack {
        @Override public void initSuccess() { events.add("init"); }
        @Override public void initFailed(int code, String msg) { events.add("initFailed " + msg); }
        @Override public void exit() { events.add("exit"); }
        @Override public void loginSuccess(String uid, String token, long time) { events.add("login"); }
        @Override public void loginFailed(int code, String msg) { events.add("loginFailed " + msg); }
        @Override public void paySuccess(String orderId) { events.add("paySuccess"); }
        @Override public void payFailed(int code, String msg) { events.add("payFailed " + msg); }
        @Override public void gameAccountSuccess() { events.add("gameAccount"); }
        @Override public void gameAccountFailed(int code, String msg) { events.add("gameAccountFailed " + msg); }
        @Override public void chatSuccess() { events.add("chat"); }
        @Override public void chatFailed(int code, String msg) { events.add("chatFailed " + msg); }
        @Override public void logoutSuccess() { events.add("logout"); }
        @Override public void logoutFailed(int code, String msg) { events.add("logoutFailed " + msg); }
    }
}
