/*
 * Checks one-click login, which a key in the server's init info switches on, in two cases. With no
 * carrier number the SDK falls back to the skin's first page. With a carrier number set on
 * QuickLogin it shows a confirm page whose login button works only once the privacy box is
 * checked. The carrier number is static state on QuickLogin, so the After method resets it to null
 * to keep it out of later tests. The two find methods return the first view of an exact class in a
 * dialog's view tree.
 */
package com.garvefen.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.SdkTestBase;
import com.netease.nis.quicklogin.QuickLogin;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class QuickLoginTest extends SdkTestBase {

    /**
     * Runs after each test whatever its result, because a number left set would let the fallback
     * test see a carrier.
     */
    @After
    public void noCarrier() {
        QuickLogin.setCarrierNumber(null);
    }

    @Test
    public void quickLoginFallsBackToTheLoginPage() {
        server.setInitInfo("wy_one_click_login_key", "biz-1");
        initAndLogin();
        // The carrier's number service can't be reached: the skin's first page opens instead.
        Dialog skin = waitForDialog("account");
        assertTrue(skin.isShowing());
        assertFalse(events.contains("login"));
    }

    @Test
    public void quickLoginWithACarrierNumber() {
        server.setInitInfo("wy_one_click_login_key", "biz-1");
        QuickLogin.setCarrierNumber("13700137000");
        initAndLogin();
        waitFor(() -> find(ShadowDialog.getLatestDialog(), Button.class) != null);
        Dialog page = ShadowDialog.getLatestDialog();
        Button login = find(page, Button.class);
        assertEquals("确认登录", login.getText().toString());
        // The privacy box starts unchecked for a login: the button then asks for consent only.
        login.performClick();
        // Idling the main looper lets any work posted by the first click run before the page is
        // checked as still showing.
        ShadowLooper.idleMainLooper();
        assertTrue(page.isShowing());
        find(page, CheckBox.class).setChecked(true);
        login.performClick();
        waitFor(() -> events.contains("login"));
        assertFalse(page.isShowing());
        assertNotNull(GameSdkManager.getInstance().getLoginManager());
        assertTrue(GameSdkManager.getInstance().getLoginManager().isLoggedIn());
    }

    /**
     * Returns null while there is no dialog yet or it has no window, so the waitFor above can poll
     * before the page exists.
     */
    private static <T extends View> T find(Dialog dialog, Class<T> type) {
        return dialog == null || dialog.getWindow() == null ? null : find(dialog.getWindow().getDecorView(), type);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Matches the exact class only, so a CheckBox, which is a Button subclass, is not taken
        // for the login Button. The search is depth first in child order, and the first match
        // wins.
        if (view.getClass() == type) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
