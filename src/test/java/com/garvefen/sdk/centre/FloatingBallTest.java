/*
 * Covers the floating ball that the init info's assistive_touch flag enables after login, and the
 * pages reached from it. server.setInitInfo shapes what the next init() receives, so each test
 * sets it before init. ball() finds the ball among the activity's window-manager views, and
 * loginAs logs an existing account in again, waiting for a fresh login event. The tests move from
 * the home page to phone binding, a red-packet page that holds the ball back, and the
 * report-requite list shown on login.
 */
package com.garvefen.sdk.centre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.SDKHelper;
import com.garvefen.sdk.SdkTestBase;
import com.garvefen.sdk.crypto.PreferenceStore;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.LinkedHashMap;
import java.util.Map;

public class FloatingBallTest extends SdkTestBase {

    /** The floating ball: the only plain ImageView window on the activity. */
    private View ball() {
        // Robolectric's window-manager shadow lists the views added as windows; the first
        // ImageView found is taken as the ball, and null means none is on screen.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        for (View view : windows.getViews()) {
            if (view instanceof ImageView) {
                return view;
            }
        }
        return null;
    }

    /** Logs an existing account in with its password. */
    private void loginAs(String name, String password) {
        // Removing the old event first makes the wait below pass only on this login's callback.
        events.remove("login");
        GameSdkManager.getInstance().getLoginManager().loginByAccount(name, password, recorded());
        waitFor(() -> events.contains("login"));
    }

    @Test
    public void ballShownAfterLoginWhenInitInfoEnablesIt() {
        Map<String, Object> modules = new LinkedHashMap<>();
        modules.put("wode", module("我的"));
        modules.put("gift", module("礼包"));
        // Only app_module is set here, with no assistive_touch flag, so the login below leaves no
        // ball.
        server.setInitInfo("app_module", modules);
        init();
        login();
        assertNull(ball());
        SDKHelper.quickLogout();
        waitFor(() -> events.contains("logout"));

        // The flag is added to the existing init info and init() runs again; the two modules set
        // earlier still apply, as the grid count below shows.
        server.setInitInfo("assistive_touch", 1);
        init();
        String name = login();
        assertNotNull(ball());
        ball().performClick();
        Dialog home = waitForDialog("gv_ylhd_user_function");
        assertEquals(name, text(home, "tv_ylhd_user_name"));
        // The home page is "wode" itself: only the other open modules are listed.
        GridView grid = (GridView) view(home, "gv_ylhd_user_function");
        assertEquals(1, grid.getAdapter().getCount());

        // The earlier logout event is removed so the wait matches this switch-user click, after
        // which the ball is gone.
        events.remove("logout");
        click(home, "tv_ylhd_cut_user");
        waitFor(() -> events.contains("logout"));
        assertNull(ball());
    }

    @Test
    public void phoneBoundWithSmsCodeFromHomePageThenChanged() {
        server.setInitInfo("assistive_touch", 1);
        init();
        String name = login();
        ball().performClick();
        Dialog home = waitForDialog("btn_ylhd_binding");
        // The dot beside the bind button shows while no phone is bound; after binding it is hidden
        // and the button label changes.
        assertEquals(View.VISIBLE, view(home, "ylhd_binding_dot").getVisibility());
        click(home, "btn_ylhd_binding");
        Dialog bind = waitForDialog("ylhd_bing_phone_layout");
        type(bind, "et_ylhd_phone", "13800000001");
        submit(bind, "btn_ylhd_get_code");
        type(bind, "et_ylhd_code", "000000");
        // A wrong code leaves the dialog open with a toast; server.smsCode reads the code the
        // server issued for that number.
        submit(bind, "btn_ylhd_next");
        assertEquals("验证码错误", toast());
        type(bind, "et_ylhd_code", server.smsCode("13800000001"));
        submit(bind, "btn_ylhd_next");
        assertFalse(bind.isShowing());

        ball().performClick();
        home = waitForDialog("btn_ylhd_binding");
        assertEquals(View.GONE, view(home, "ylhd_binding_dot").getVisibility());
        assertEquals("更换手机", text(home, "btn_ylhd_binding"));
        click(home, "btn_ylhd_binding");
        bind = waitForDialog("ylhd_bing_phone_layout");
        // First the code sent to the bound phone, then the new phone with its own code.
        submit(bind, "btn_ylhd_get_code");
        type(bind, "et_ylhd_code", server.smsCode("13800000001"));
        submit(bind, "btn_ylhd_next");
        type(bind, "et_ylhd_phone", "13800000002");
        submit(bind, "btn_ylhd_get_code");
        type(bind, "et_ylhd_code", server.smsCode("13800000002"));
        // Changing the phone also sets a new password, which the later login uses.
        type(bind, "et_ylhd_pwd", "secret2");
        submit(bind, "btn_ylhd_next");
        assertFalse(bind.isShowing());
        // The stored current account carries the new bind_phone as soon as the dialog closes.
        assertEquals("13800000002", PreferenceStore.getCurrentInstance().getAccount().getBind_phone());

        // The platform keeps the new phone and password on the account.
        SDKHelper.quickLogout();
        waitFor(() -> events.contains("logout"));
        // Logging in with the new phone as the account name and the new password yields the
        // original account name.
        loginAs("13800000002", "secret2");
        assertEquals(name, PreferenceStore.getCurrentInstance().getAccount().getAccount());
    }

    @Test
    public void redPacketForANewAccountHoldsTheBallUntilClosed() {
        // The red packet module gets a position, a size and a page URL on the test server; after
        // login its web page shows and the ball is only added once the page's close button is
        // clicked.
        Map<String, Object> redPacket = module("红包");
        redPacket.put("position", "right");
        redPacket.put("size", 0.5);
        redPacket.put("url", server.baseUrl() + "/agreement.html");
        Map<String, Object> modules = new LinkedHashMap<>();
        modules.put("red_packet", redPacket);
        server.setInitInfo("app_module", modules);
        server.setInitInfo("assistive_touch", 1);
        init();
        login();
        Dialog page = waitForDialog("bc_activity_webview");
        assertNull(ball());
        click(page, "bc_activity_close");
        assertFalse(page.isShowing());
        assertNotNull(ball());
    }

    @Test
    public void reportRequiteListShownAfterLogin() {
        server.setInitInfo("assistive_touch", 1);
        init();
        String name = login();
        // With no requite entries on the server, no list appears after login.
        assertNull(showing("ylhd_report_requite_list"));
        SDKHelper.quickLogout();
        waitFor(() -> events.contains("logout"));

        // One entry is queued for this account, so the next login shows a one-row list with the
        // role and its result.
        server.addReportRequite(name, "坏人甲", "已封号");
        loginAs(name, PASSWORD);
        Dialog dialog = waitForDialog("ylhd_report_requite_list");
        ListView list = (ListView) view(dialog, "ylhd_report_requite_list");
        assertEquals(1, list.getAdapter().getCount());
        View item = list.getAdapter().getView(0, null, list);
        assertEquals("坏人甲", text(item, "report_requite_repot_role"));
        assertEquals("已封号", text(item, "report_requite_type"));
        click(dialog, "ylhd_dialog_close");
        assertFalse(dialog.isShowing());
        // The login event is recorded while the list is shown; closing the list is not needed for
        // it.
        assertTrue(events.contains("login"));
    }
}
