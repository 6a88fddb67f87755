/*
 * Drives the account centre, the exit confirmation and the server-notice dialogs through the
 * SDKHelper entry points, then checks the views each dialog shows and the callback events gathered
 * in the shared events list. Each test runs init() first. server.failNext queues an error for the
 * next call to the named endpoint, so the notice it causes appears on the following heartbeat
 * report or login.
 */
package com.garvefen.sdk.centre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.SDKHelper;
import com.garvefen.sdk.SdkTestBase;
import com.garvefen.sdk.api.SdkConfig;
import com.garvefen.sdk.dialog.AccountCentre;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

public class AccountCentreTest extends SdkTestBase {

    @Test
    public void logoutOpensTheAccountCentreOnceLoggedIn() {
        init();
        SDKHelper.logout();
        // Before any login, logout fails through the callback with code 1 and its message, and no
        // account centre is opened.
        waitFor(() -> events.contains("logoutFailed 1 SDK尚未登录"));
        assertNull(showing("tv_ylhd_cut_user"));

        String name = login();
        SDKHelper.logout();
        // Once logged in, logout opens the account centre instead of logging out; closing it below
        // records no logout event.
        Dialog centre = waitForDialog("tv_ylhd_cut_user");
        assertEquals("账号中心", text(centre, "tv_ylhd_title"));
        assertEquals(name, text(centre, "tv_ylhd_user_name"));
        assertEquals(View.GONE, view(centre, "tv_ylhd_show_message").getVisibility());
        click(centre, "iv_ylhd_close");
        assertFalse(centre.isShowing());
        // Closing also drops the static centre instance, not just the visible dialog.
        assertFalse(AccountCentre.isCreated());
        assertFalse(events.contains("logout"));
    }

    @Test
    public void exitDialogConfirmReachesTheExitCallback() {
        init();
        SDKHelper.exit();
        Dialog alert = waitForDialog("ylhd_alert_confirm");
        assertEquals("确定要退出游戏吗？", text(alert, "ylhd_alert_content"));
        // Cancel closes the alert with no exit event and leaves the activity running; only the
        // confirm button below fires exit and finishes the activity.
        click(alert, "ylhd_alert_cancel");
        assertFalse(alert.isShowing());
        assertFalse(events.contains("exit"));
        assertFalse(activity.isFinishing());

        SDKHelper.exit();
        click(waitForDialog("ylhd_alert_confirm"), "ylhd_alert_confirm");
        assertTrue(events.contains("exit"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void heartbeatErrorsAreShownAsTheirNotices() {
        init();
        login();
        settle();
        server.failNext("report", 50005, "您已连续游戏2小时");
        // Idling the main looper for longDelayMs lets the next heartbeat report go out and meet
        // the queued 50005 failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SdkConfig.longDelayMs));
        Dialog message = waitForDialog("ylhd_alert_single");
        assertEquals("您已连续游戏2小时", text(message, "ylhd_alert_content"));
        // Code 50005 gives a single-button alert that its own button dismisses; 50080 below gives
        // the account-centre notice instead.
        click(message, "ylhd_alert_single");
        assertFalse(message.isShowing());
        settle();

        // Anti-addiction: the notice can't be closed, only left by switching account.
        server.failNext("report", 50080, "当前时段无法游戏");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SdkConfig.longDelayMs));
        Dialog notice = waitForDialog("tv_ylhd_show_message");
        assertEquals("当前时段无法游戏", text(notice, "tv_ylhd_show_message"));
        assertEquals(View.GONE, view(notice, "iv_ylhd_close").getVisibility());
        assertFalse(shadowOf(notice).isCancelable());
        click(notice, "tv_ylhd_cut_user");
        waitFor(() -> events.contains("logout"));
    }

    @Test
    public void loginRefusalNoticeBlocksLoginUntilAcknowledged() {
        init();
        String name = login();
        SDKHelper.quickLogout();
        waitFor(() -> events.contains("logout"));
        events.clear();

        // The queued 50081 login error reaches the callback as a bare "error " event and opens the
        // notice, whose switch-account button now carries an acknowledgement label.
        server.failNext("login", 50081, "未成年人禁止登录");
        GameSdkManager.getInstance().getLoginManager().loginByAccount(name, PASSWORD, recorded());
        Dialog notice = waitForDialog("tv_ylhd_show_message");
        assertEquals(Arrays.asList("error "), events);
        assertEquals("我知道了", text(notice, "tv_ylhd_cut_user"));
        assertTrue(AccountCentre.isCreated());

        // A login call while the notice is up shows it again instead of starting a login.
        int shown = ShadowDialog.getShownDialogs().size();
        SDKHelper.login();
        settle();
        assertTrue(notice.isShowing());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // Acknowledging closes the notice and drops the centre instance, and no further events are
        // recorded.
        click(notice, "tv_ylhd_cut_user");
        assertFalse(notice.isShowing());
        assertFalse(AccountCentre.isCreated());
        assertEquals(Arrays.asList("error "), events);
    }
}
