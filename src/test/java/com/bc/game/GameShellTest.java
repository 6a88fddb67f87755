/*
 * Robolectric tests that drive the game shell end to end: each test opens the game activity
 * through SdkTestBase helpers, calls JsBridge methods directly as the page would, and waits until
 * the WebView receives the expected CALL-prefixed script. failNext sets a failure for the next
 * request on a path, so one test can run a success case and a failure case in turn. lastPageCall
 * reports the latest URL or script given to the WebView, so loading about:blank first lets a test
 * tell a fresh callback from an earlier one, or prove none came.
 */
package com.bc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bc.game.web.JsBridge;
import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.SDKHelper;
import com.garvefen.sdk.SdkTestBase;
import com.garvefen.sdk.android.activity.SplashActivity;
import com.garvefen.sdk.android.activity.WebViewActivity;
import com.garvefen.sdk.crypto.PreferenceStore;
import com.garvefen.sdk.dialog.LoadingDialog;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start screen, then each job the game page asks of the shell through BCNativeObj (JsBridge),
 * answered through window.BCNativeObjHandlers, against the platform stand-in.
 */
public class GameShellTest extends SdkTestBase {
    /**
     * Role report body shared by the role, chat and pay tests; the missing-name case removes the
     * role_name pair together with its trailing comma, so the JSON stays valid.
     */
    private static final String ROLE = "{\"role_type\":1,\"role_id\":\"r1\",\"role_name\":\"hero\",\"role_level\":3,"
            + "\"sevice_id\":\"s1\",\"sevice_name\":\"one\",\"create_role_time\":\"1\",\"money\":\"0\"}";

    @Test
    public void firstRunNoticeCancelAgreementLinkAndAgree() {
        // With no agreement stored yet, the start screen stays up with the notice; cancelling only
        // shows a toast and does not finish the activity.
        SplashActivity splash = start(SplashActivity.class, null);
        TextView content = splash.findViewById(R.id.first_content);
        assertTrue(content.getText().toString().contains("《用户隐私协议》"));
        splash.findViewById(R.id.first_cancel).performClick();
        assertEquals("您必须同意用户隐私协议才能进入游戏", toast());
        assertFalse(splash.isFinishing());

        // The platform can't answer: the link opens the agreement address from garvefen_config.properties.
        server.failNext("/wap/getGameAgreement", 500, "down");
        // The first clickable span in the notice is the agreement link.
        ClickableSpan link = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0];
        link.onClick(content);
        Intent page = waitForStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://oursdk.studio.example/agreement.html", page.getStringExtra("url"));
        // With the server answering again, the link opens the address the platform returns, served
        // here under the test server's base URL.
        link.onClick(content);
        assertEquals(server.baseUrl() + "/agreement.html", waitForStartedActivity().getStringExtra("url"));

        splash.findViewById(R.id.first_confirm).performClick();
        Intent game = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Agreed once: the next start goes straight on to the game.
        SplashActivity again = start(SplashActivity.class, null);
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void initAnswersPageButGameIdZeroIsRefused() {
        openGame();
        // The installed package's meta-data is edited in place, so the next init reads the changed
        // BC_GAME_ID.
        Bundle meta = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        meta.putInt("BC_GAME_ID", 0);
        // A game id of 0 raises the parameter alert and answers initCallback(0).
        bridge.init("{}");
        Dialog alert = waitForDialog("ylhd_alert_content");
        assertEquals("请检查SDK参数~~", text(alert, "ylhd_alert_content"));
        waitForPageCall(CALL + "initCallback(0)");

        // The alert is dismissed before retrying; initSDK with id 1001 succeeds and the manager
        // keeps the id as text.
        click(alert, "ylhd_alert_single");
        meta.putInt("BC_GAME_ID", 1001);
        bridge.initSDK("{}");
        waitForPageCall(CALL + "initCallback(1)");
        assertEquals("1001", GameSdkManager.getInstance().getGameId());
    }

    @Test
    public void loginWithSavedTokenAndWithExpiredToken() {
        register();
        // Clearing the page first separates this loginCallback from the one register produced.
        webView.loadUrl("about:blank");
        bridge.login();
        waitFor(() -> lastPageCall().startsWith(CALL + "loginCallback(1, {"));
        assertTrue(lastPageCall().contains("\"token\":\"" + PreferenceStore.getCurrentInstance().getToken() + "\""));

        // An expired token is dropped and the login page opens; the page hears nothing yet.
        webView.loadUrl("about:blank");
        // The login request is made to fail with code 50017; the test expects this to empty the
        // saved token.
        server.failNext("login", 50017, "token expired");
        // Kept so the wait below accepts only a newly shown dialog that is not the loading dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        bridge.login();
        waitFor(() -> PreferenceStore.getCurrentInstance().getToken().isEmpty());
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof LoadingDialog));
        assertEquals("about:blank", lastPageCall());
    }

    @Test
    public void logoutThroughAccountCentreQuickLogoutAndLogoutWhenLoggedOut() {
        register();
        // Both logout routes end by loading this game URL, so reaching it marks success.
        String game = server.baseUrl() + "/game/index.html";
        bridge.logout();
        Dialog centre = waitForDialog("tv_ylhd_cut_user");
        assertEquals("切换账号", text(centre, "tv_ylhd_cut_user"));
        webView.loadUrl("about:blank");
        click(centre, "tv_ylhd_cut_user");
        // logoutCallback(1), then the shell loads the game again.
        waitForPageCall(game);
        assertFalse(isLoggedIn());

        // Logging out when already logged out answers logoutCallback(0).
        bridge.logout();
        waitForPageCall(CALL + "logoutCallback(0)");

        register();
        webView.loadUrl("about:blank");
        // quickLogout skips the account centre and still reloads the game.
        SDKHelper.quickLogout();
        waitForPageCall(game);
        assertFalse(isLoggedIn());
    }

    @Test
    public void roleReportAndMissingRoleName() {
        register();
        bridge.reportRole(ROLE);
        waitForPageCall(CALL + "reportRoleCallback(1)");
        // A successful report stores the role's server id on the saved game account.
        assertEquals("s1", PreferenceStore.getCurrentInstance().getGameAccount().getServer_id());
        assertEquals("0", PreferenceStore.getCurrentInstance().getGameAccount().getExperience());
        webView.loadUrl("about:blank");
        // The same report with the platform failing answers reportRoleCallback(0).
        server.failNext("report", 500, "down");
        bridge.reportRole(ROLE);
        waitForPageCall(CALL + "reportRoleCallback(0)");

        webView.loadUrl("about:blank");
        // gameAccount answers through reportRoleCallback too; without role_name it gives 0.
        bridge.gameAccount(ROLE.replace("\"role_name\":\"hero\",", ""));
        waitForPageCall(CALL + "reportRoleCallback(0)");
    }

    @Test
    public void chatAfterRoleAndBeforeRole() {
        register();
        // Chat needs a reported role: before one it answers 0, after one it answers 1.
        bridge.chat("hello");
        waitForPageCall(CALL + "reportChatCallback(0)");
        bridge.reportRole(ROLE);
        waitForPageCall(CALL + "reportRoleCallback(1)");
        bridge.chat("hello");
        waitForPageCall(CALL + "reportChatCallback(1)");
    }

    @Test
    public void payClosedThenPaidOnReturn() {
        register();
        bridge.reportRole(ROLE);
        waitForPageCall(CALL + "reportRoleCallback(1)");
        // The %s takes the cp order id, so the closed and the paid order stay apart.
        String pay = "{\"cp_order_id\":\"%s\",\"amount\":\"6\",\"goods_id\":\"g1\",\"goods_desc\":\"60 gems\",\"ext\":\"x\"}";
        bridge.pay(String.format(pay, "closed-1"));
        // Closing the pay selector answers payCallback(0).
        click(waitForDialog("ylhd_select_pay_close"), "ylhd_select_pay_close");
        waitForPageCall(CALL + "payCallback(0)");

        bridge.recharge(String.format(pay, "paid-1"));
        Dialog selector = waitForDialog("ylhd_select_pay_list");
        ((ListView) view(selector, "ylhd_select_pay_list")).performItemClick(null, 1, 1);
        click(selector, "ylhd_select_pay_btn");
        assertEquals(WebViewActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
        // The server will now report this order as paid, so the order check after resume succeeds.
        server.markPaid("paid-1");
        // Back from the pay page: the shell's onResume reaches the SDK, which asks for the order.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        waitForPageCall(CALL + "payCallback(1)");
    }

    @Test
    public void pageHelpers() {
        openAndInitGame();
        // getParam and getParams give the same text, carrying the game id set by init.
        assertTrue(bridge.getParam().contains("\"game_id\":\"1001\""));
        assertEquals(bridge.getParam(), bridge.getParams());
        String info = bridge.getSystemInfo();
        assertTrue(info.contains("\"web_kernel\":\"android_webview\""));
        // getSystemInfo also pushes the same text to the page through setSystemInfo.
        waitForPageCall(CALL + "setSystemInfo(" + info + ")");

        // The sign reply names the action first; a body that is not JSON sends nothing, which
        // idling the main looper confirms.
        bridge.makeSign("{\"action\":\"buy\",\"product_key\":\"k\",\"params\":\"{\\\"a\\\":1}\"}");
        waitFor(() -> lastPageCall().startsWith(CALL + "setSign(\"buy\", \""));
        webView.loadUrl("about:blank");
        bridge.makeSign("not json");
        ShadowLooper.idleMainLooper();
        assertEquals("about:blank", lastPageCall());

        // An empty address starts nothing; only the second call opens a view intent, and nothing
        // else is started after it.
        bridge.outWeb("");
        bridge.outWeb("https://game.example/news");
        Intent view = waitForStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://game.example/news", view.getDataString());
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());

        bridge.toast("欢迎回来");
        ShadowLooper.idleMainLooper();
        assertEquals("欢迎回来", toast());

        // reloadGame loads the game URL; when the platform refuses, its message appears as a toast
        // instead.
        bridge.reloadGame();
        waitForPageCall(server.baseUrl() + "/game/index.html");
        server.failNext("native", 400, "游戏维护中");
        bridge.reloadGame();
        waitFor(() -> "游戏维护中".equals(toast()));
        // A bridge on a plain WebView loads the game into that view.
        WebView plain = new WebView(activity);
        new JsBridge(activity, plain).reloadGame();
        waitFor(() -> (server.baseUrl() + "/game/index.html").equals(shadowOf(plain).getLastLoadedUrl()));
    }

    /** A new account through the SDK's LoginManager, as the login page registers one: the page hears loginCallback(1). */
    private void register() {
        // The game is opened and initialised only once per test; later calls just log in again.
        if (bridge == null) {
            openAndInitGame();
        }
        login();
    }

    /**
     * Logged in means the SDK manager does not report logged out.
     */
    private boolean isLoggedIn() {
        return !GameSdkManager.getInstance().isLoggedOut();
    }
}
