package com.garvefen.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.garvefen.sdk.SdkTestBase;

import org.junit.Test;

import java.util.Map;

public class GuestRegisterTest extends SdkTestBase {

    @Test
    public void guestAccountIsFilledInRegisteredAndShown() {
        initAndLogin();
        Dialog skin = waitForDialog("register");
        click(skin, "register");
        // No RegisterView in the skin: the register dialog opens and asks for a guest account.
        Dialog register = waitForDialog("bc_register_account");
        waitFor(() -> !text(register, "bc_register_account").isEmpty());
        String account = text(register, "bc_register_account");
        String password = text(register, "bc_register_password");
        assertTrue(account.startsWith("bc"));
        assertEquals(8, password.length());

        // The agreement is cleared for every filled account; the button comes back after the error.
        submit(register, "bc_register_btn");
        assertFalse(events.contains("login"));
        assertTrue(view(register, "bc_register_btn").isEnabled());

        check(register, "bc_register_privacy_checkbox", true);
        submit(register, "bc_register_btn");
        assertTrue(events.contains("login"));
        assertFalse(register.isShowing());
        Dialog info = waitForDialog("bc_screenshot_account");
        assertEquals(account, text(info, "bc_screenshot_account"));
        assertEquals(password, text(info, "bc_screenshot_password"));
        // The register report names the account and never carries its password.
        Map<?, ?> report = (Map<?, ?>) server.reports().stream()
                .filter(event -> "register".equals(event.get("action"))).findFirst().get().get("content");
        assertEquals(account, report.get("account"));
        assertFalse(report.toString(), report.containsKey("password"));
    }
}
