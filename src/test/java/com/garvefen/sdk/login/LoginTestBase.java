package com.garvefen.sdk.login;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.SDKCallBack;
import com.garvefen.sdk.SDKHelper;
import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.crypto.SkinUtil;
import com.garvefen.sdk.util.MResource;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import platform.PlatformServer;

/** Platform stand-in, a game activity, the SDK started on it, and what the game is told. */
@RunWith(RobolectricTestRunner.class)
public abstract class LoginTestBase {
    protected PlatformServer server;
    protected Activity activity;
    protected final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        // SkinUtil keeps its pages for the process; a page built on an earlier test's activity
        // can't be shown on this one.
        Field viewDialogs = SkinUtil.class.getDeclaredField("viewDialogs");
        viewDialogs.setAccessible(true);
        ((Map<?, ?>) viewDialogs.get(null)).clear();
        server = PlatformServer.start();
        System.setProperty("bc.env.base", server.baseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        // Closes the login pages this test left open (they are kept in static fields).
        if (GameSdkManager.getInstance().getInitListener() != null) {
            GameSdkManager.getInstance().getInitListener().logout();
        }
        server.stop();
        System.clearProperty("bc.env.base");
    }

    protected void init() {
        SDKHelper.init(activity, new Recorder());
        waitFor(() -> events.contains("init"));
    }

    /** SDKHelper.init, then SDKHelper.login; the carrier has no number, so a login page opens. */
    protected void initAndLogin() {
        init();
        SDKHelper.login();
    }

    /** An account made through LoginManager, then logged out so the next login needs the UI. */
    protected void makeAccount(String name, String password) {
        GameSdkManager.getInstance().getInitListener().registerAccount(name, password, new ResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String msg) {
                fail(msg);
            }
        });
        waitFor(() -> events.contains("login"));
        GameSdkManager.getInstance().getInitListener().logout();
        events.clear();
    }

    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
    }

    /** Waits for a showing dialog whose layout has this view (or a view with this tag). */
    protected Dialog waitForDialog(String viewName) {
        waitFor(() -> showing(viewName) != null);
        return showing(viewName);
    }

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

    /** A view by id name, or a skin item by its name. */
    protected View view(Dialog dialog, String viewName) {
        View root = dialog.getWindow().getDecorView();
        View view = root.findViewById(MResource.getId(activity, viewName));
        return view != null ? view : root.findViewWithTag(viewName);
    }

    protected void type(Dialog dialog, String viewName, String text) {
        View view = view(dialog, viewName);
        View input = view.findViewById(MResource.getId(activity, "bc_skin_input_et"));
        ((TextView) (input != null ? input : view)).setText(text);
    }

    protected String text(Dialog dialog, String viewName) {
        return ((TextView) view(dialog, viewName)).getText().toString();
    }

    protected void check(Dialog dialog, String viewName, boolean checked) {
        View view = view(dialog, viewName);
        View box = view.findViewById(MResource.getId(activity, "bc_skin_protocol_check"));
        ((CheckBox) (box != null ? box : view)).setChecked(checked);
    }

    protected void click(Dialog dialog, String viewName) {
        view(dialog, viewName).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks, then waits until the server's answer has been handled (the loading spinner closed). */
    protected void submit(Dialog dialog, String viewName) {
        click(dialog, viewName);
        waitFor(() -> showing("ylhd_loading_indicator") == null
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Text of the latest SDK toast (a custom view holding ylhd_toast_text). */
    protected String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()
                .findViewById(MResource.getId(activity, "ylhd_toast_text"))).getText().toString();
    }

    private class Recorder implements SDKCallBack {
        @Override public void initSuccess() { events.add("init"); }
        @Override public void initFailed(int code, String msg) { events.add("initFailed " + msg); }
        @Override public void exit() { events.add("exit"); }
        @Override public void loginSuccess(String uid, String token, long time) { events.add("login"); }
        @Override public void loginFailed(int code, String msg) { events.add("loginFailed " + msg); }
        @Override public void paySuccess(String orderId) { }
        @Override public void payFailed(int code, String msg) { }
        @Override public void gameAccountSuccess() { }
        @Override public void gameAccountFailed(int code, String msg) { }
        @Override public void chatSuccess() { }
        @Override public void chatFailed(int code, String msg) { }
        @Override public void logoutSuccess() { events.add("logout"); }
        @Override public void logoutFailed(int code, String msg) { events.add("logoutFailed " + msg); }
    }
}
