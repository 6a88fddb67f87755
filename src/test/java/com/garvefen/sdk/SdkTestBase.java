package com.garvefen.sdk;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.bc.game.MainActivity;
import com.bc.game.R;
import com.bc.game.web.JsBridge;
import com.garvefen.sdk.android.widgets.x5.X5WebView;
import com.garvefen.sdk.bean.SDKGameAccountParam;
import com.garvefen.sdk.bean.SDKLoginUser;
import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.crypto.PreferenceStore;
import com.garvefen.sdk.crypto.SkinUtil;
import com.garvefen.sdk.dialog.ChannelSelector;
import com.garvefen.sdk.dialog.AccountCentre;
import com.garvefen.sdk.dialog.H5PopDialog;
import com.garvefen.sdk.dialog.LoadingDialog;
import com.garvefen.sdk.dialog.PermissionDialog;
import com.garvefen.sdk.dialog.ReportRequiteDialog;
import com.garvefen.sdk.framework.okhttp.OkHttpUtils;
import com.garvefen.sdk.ui.floating.FloatBall;
import com.garvefen.sdk.util.MResource;
import com.garvefen.sdk.util.ToastUtil;
import com.garvefen.sdk.wechat.WeChatManager;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import platform.PlatformServer;

/**
 * The platform stand-in (bc.env.base), a game activity with the SDK started and logged in on it or
 * the game shell (MainActivity) with its page, what the game is told, helpers for dialogs, and the
 * end of the program after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected static final String PASSWORD = "secret1";
    protected static final String CALL = "javascript:window.BCNativeObjHandlers.";
    private static int serial;

    protected PlatformServer server;
    protected Activity activity;
    protected X5WebView webView;
    protected JsBridge bridge;
    /** What the game is told: "init", "login", "logout", "exit", "paySuccess <id>", "payFailed <code> <msg>", ... */
    protected final List<String> events = new CopyOnWriteArrayList<>();
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** A game's activity, which hands its end to the SDK as the SDK asks. */
    public static class Game extends Activity {
        @Override
        protected void onDestroy() {
            SDKHelper.onDestroy();
            super.onDestroy();
        }
    }

    @Before
    public void startServer() {
        server = PlatformServer.start();
        System.setProperty("bc.env.base", server.baseUrl());
    }

    /**
     * Ends the program: no server answer left to land in the next test, every activity the test
     * started finished and destroyed (so SDKHelper.onDestroy and the pages' own clean-up run), then
     * what the process keeps is dropped, as the process ends after exit: each test is a new start.
     */
    @After
    public void endProgram() throws Exception {
        boolean settled = reached(this::idle);
        // What exit releases (the program has no release for the other dialogs it keeps). A dialog
        // built in one test can't be shown twice in the next, whose window manager is new.
        LoadingDialog.destroy();
        ChannelSelector.destroy();
        FloatBall.destroy();
        drop(H5PopDialog.class, "INSTANCE");
        drop(PermissionDialog.class, "INSTANCE");
        drop(ReportRequiteDialog.class, "INSTANCE");
        drop(AccountCentre.class, "INSTANCE");
        drop(AccountCentre.class, "ALERT");
        ((Map<?, ?>) field(SkinUtil.class, "viewDialogs").get(null)).clear();
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity ended = started.get(i).get();
            if (!ended.isDestroyed()) {
                ended.finish();
                started.get(i).pause().stop().destroy();
            }
        }
        settled &= reached(this::idle);
        // Kept for the process with no path that ends them: the store, the SDK manager (with the
        // activity and callback of its last init), the toast times (a text shown in one test would be
        // dropped in the next), the WeChat API and the quick login of the first activity.
        if (PreferenceStore.getCurrentInstance() != null) {
            PreferenceStore.getCurrentInstance().clear();
        }
        drop(GameSdkManager.class, "instance");
        drop(SDKHelper.class, "mSDKApi");
        drop(ToastUtil.class, "toast");
        drop(WeChatManager.class, "instance");
        drop(Class.forName("com.garvefen.quick.Quick"), "instance");
        if (server != null) {
            server.stop();
        }
        System.clearProperty("bc.env.base");
        assertTrue("server calls left running at the end", settled);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void drop(Class<?> type, String name) throws Exception {
        field(type, name).set(null, null);
    }

    /** Builds and starts an activity, ended with the test. */
    protected <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        return controller.setup();
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return launch(type, intent).get();
    }

    // ---------------------- the SDK on a game activity ----------------------

    /** SDKHelper.init on the game activity with the init info set so far. */
    protected void init() {
        if (activity == null) {
            activity = start(Game.class, null);
        }
        events.clear();
        SDKHelper.init(activity, new Recorder());
        waitFor(() -> events.contains("init"));
    }

    /** SDKHelper.init, then SDKHelper.login; the carrier has no number, so a login page opens. */
    protected void initAndLogin() {
        init();
        SDKHelper.login();
    }

    /** Registers a new account through LoginManager, as the login page does; returns its name. */
    protected String login() {
        String name = "player" + (++serial);
        events.remove("login");
        GameSdkManager.getInstance().getLoginManager().registerAccount(name, PASSWORD, recorded());
        waitFor(() -> bridge == null ? events.contains("login")
                : lastPageCall().startsWith(CALL + "loginCallback(1, "));
        return name;
    }

    /** An account the login page can log in with: made, then logged out. */
    protected String makeAccount() {
        String name = login();
        GameSdkManager.getInstance().getLoginManager().logout();
        events.clear();
        return name;
    }

    /** A LoginManager callback; an error is told as "error <msg>". */
    protected ResultCallback recorded() {
        return new ResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String msg) {
                events.add("error " + msg);
            }
        };
    }

    /** Reports the role (r1 "hero" on server s1) and waits for the report's answer. */
    protected void playAs(int roleType, int level) {
        SDKGameAccountParam role = new SDKGameAccountParam();
        role.setRole_type(roleType);
        role.setRole_id("r1");
        role.setRole_name("hero");
        role.setRole_level(level);
        role.setServer_id("s1");
        role.setServer_name("one");
        role.setCreate_role_time("1");
        role.setMoney("0");
        role.setExperience("0");
        SDKHelper.gameAccount(role);
        settle();
    }

    /** An open app module of the init info. */
    protected static Map<String, Object> module(String name) {
        Map<String, Object> module = new LinkedHashMap<>();
        module.put("is_open", 1);
        module.put("name", name);
        return module;
    }

    private class Recorder extends NewSDKCallBack {
        @Override public void initSuccess() { events.add("init"); }
        @Override public void initFailed(int code, String msg) { events.add("initFailed " + code + " " + msg); }
        @Override public void exit() { events.add("exit"); }
        @Override public void loginSuccess(SDKLoginUser user) { events.add("login"); }
        @Override public void loginFailed(int code, String msg) { events.add("loginFailed " + code + " " + msg); }
        @Override public void paySuccess(String orderId) { events.add("paySuccess " + orderId); }
        @Override public void payFailed(int code, String msg) { events.add("payFailed " + code + " " + msg); }
        @Override public void gameAccountSuccess() { events.add("gameAccount"); }
        @Override public void gameAccountFailed(int code, String msg) { events.add("gameAccountFailed " + code + " " + msg); }
        @Override public void chatSuccess() { events.add("chat"); }
        @Override public void chatFailed(int code, String msg) { events.add("chatFailed " + code + " " + msg); }
        @Override public void logoutSuccess() { events.add("logout"); }
        @Override public void logoutFailed(int code, String msg) { events.add("logoutFailed " + code + " " + msg); }
    }

    // ---------------------- the game shell and its page ----------------------

    /** Opens the shell and waits for the game page to load. */
    protected ActivityController<MainActivity> openGame() {
        return openGame(null);
    }

    protected ActivityController<MainActivity> openGame(Intent intent) {
        ActivityController<MainActivity> game = launch(MainActivity.class, intent);
        activity = game.get();
        webView = activity.findViewById(R.id.game_webView);
        bridge = (JsBridge) shadowOf(systemWebView()).getJavascriptInterface("BCNativeObj");
        waitFor(() -> lastPageCall() != null && lastPageCall().startsWith(server.baseUrl()));
        return game;
    }

    /** The page's init call, answered with initCallback(1). */
    protected void initGame() {
        bridge.init();
        waitForPageCall(CALL + "initCallback(1)");
    }

    protected void openAndInitGame() {
        openGame();
        initGame();
    }

    private WebView systemWebView() {
        return (WebView) webView.getView();
    }

    protected String lastPageCall() {
        return shadowOf(systemWebView()).getLastLoadedUrl();
    }

    protected void waitForPageCall(String script) {
        waitFor(() -> script.equals(lastPageCall()));
    }

    protected Intent waitForStartedActivity() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * WeChat's answer as WeChat sends it (MMessageActV2) to the app's wxapi activity: targetClassName,
     * or WeChat's default entry when null. Returns the intent it starts.
     */
    protected Intent answerAsWeChat(BaseResp resp, String appId, String targetClassName) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = activity.getPackageName();
        args.targetClassName = targetClassName;
        args.content = "weixin://sendresp?appid=" + appId;
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(activity, args));
        return waitForStartedActivity();
    }

    // ---------------------- waiting and dialogs ----------------------

    protected void waitFor(BooleanSupplier condition) {
        if (!reached(condition)) {
            fail("timed out; events " + events + (webView == null ? "" : "; last page call " + lastPageCall()));
        }
    }

    /** Runs the main looper until the condition holds; false after 10 s. */
    private static boolean reached(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return true;
    }

    /** Waits until no HTTP call is left and the main looper has run what they posted. */
    protected void settle() {
        waitFor(this::idle);
    }

    private boolean idle() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        return dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** Waits for a showing dialog whose layout has this view (or a view with this tag). */
    protected Dialog waitForDialog(String viewName) {
        waitFor(() -> showing(viewName) != null);
        return showing(viewName);
    }

    /** The last shown dialog still showing that has this view, or null. */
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

    /** A view by id name, or a skin item by its name (its tag). */
    protected View view(Dialog dialog, String viewName) {
        View root = dialog.getWindow().getDecorView();
        View view = root.findViewById(MResource.getId(dialog.getContext(), viewName));
        return view != null ? view : root.findViewWithTag(viewName);
    }

    protected String text(Dialog dialog, String viewName) {
        return ((TextView) view(dialog, viewName)).getText().toString();
    }

    protected static String text(View item, String viewName) {
        return ((TextView) item.findViewById(MResource.getId(item.getContext(), viewName))).getText().toString();
    }

    /** Types into a view, or into the input of a skin item. */
    protected void type(Dialog dialog, String viewName, String text) {
        View view = view(dialog, viewName);
        View input = view.findViewById(MResource.getId(dialog.getContext(), "bc_skin_input_et"));
        ((TextView) (input != null ? input : view)).setText(text);
    }

    protected void check(Dialog dialog, String viewName, boolean checked) {
        View view = view(dialog, viewName);
        View box = view.findViewById(MResource.getId(dialog.getContext(), "bc_skin_protocol_check"));
        ((CheckBox) (box != null ? box : view)).setChecked(checked);
    }

    protected void click(Dialog dialog, String viewName) {
        view(dialog, viewName).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks, then waits until the server's answer has been handled. */
    protected void submit(Dialog dialog, String viewName) {
        click(dialog, viewName);
        settle();
    }

    /** Text of the latest SDK toast (a custom view holding ylhd_toast_text). */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : text(toast.getView(), "ylhd_toast_text");
    }
}
