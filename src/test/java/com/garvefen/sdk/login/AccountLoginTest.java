/*
 * Logs in through the skin login page opened by SDKHelper.login, covering a wrong password, the
 * required agreement checkbox and a device login that falls back to the page on error.
 */
package com.garvefen.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.garvefen.sdk.SDKHelper;
import com.garvefen.sdk.SdkTestBase;

import org.junit.Test;

public class AccountLoginTest extends SdkTestBase {

    @Test
    public void accountLoginOnTheSkinPageWithRightAndWrongPassword() {
        init();
        String name = makeAccount();
        SDKHelper.login();
        Dialog page = waitForDialog("account");
        type(page, "account", name);
        type(page, "password", "wrong-pw");
        check(page, "protocol", true);
        submit(page, "button");
        // A wrong password keeps the page open and toasts the server's message.
        assertEquals("密码错误", toast());
        assertTrue(page.isShowing());

        // The agreement is required (enable_agreement_service is 1): nothing is sent without it.
        type(page, "password", PASSWORD);
        check(page, "protocol", false);
        submit(page, "button");
        assertEquals("请阅读并同意《用户注册服务协议》~", toast());
        assertFalse(events.contains("login"));

        check(page, "protocol", true);
        submit(page, "button");
        assertTrue(events.contains("login"));
        assertFalse(page.isShowing());
    }

    @Test
    public void deviceLoginErrorOpensTheLoginPage() {
        init();
        // Robolectric's package shadow lets the test set BC_DEVICE_LOGIN in the app's meta-data so
        // login tries the device path first; the queued 500 failure makes it fall back to the
        // account page with no login event.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putBoolean("BC_DEVICE_LOGIN", true);
        server.failNext("login", 500, "维护中");
        SDKHelper.login();
        assertTrue(waitForDialog("account").isShowing());
        assertFalse(events.contains("login"));
    }
}
