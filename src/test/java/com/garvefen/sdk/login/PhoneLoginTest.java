/*
 * Drives phone registration and then phone login through the skin dialogs. It registers with an
 * SMS code the server issued for the number, logs out, and logs in again on the default login
 * dialog's phone page. Each step waits for the dialog it needs, so the order of calls follows the
 * UI flow. The SMS code is read from the server rather than typed by hand. The first login
 * attempt, with a wrong code, must raise the error toast and leave the game without a login event.
 */
package com.garvefen.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.SDKHelper;
import com.garvefen.sdk.SdkTestBase;
import com.garvefen.sdk.util.MResource;

import org.junit.Test;

public class PhoneLoginTest extends SdkTestBase {
    private static final String PHONE = "13800138000";

    @Test
    public void phoneRegistrationThenSmsLogin() {
        initAndLogin();
        Dialog skin = waitForDialog("telRegister");
        click(skin, "telRegister");
        Dialog register = waitForDialog("phone");
        type(register, "phone", PHONE);
        // The code item's get-code text.
        view(register, "code").findViewById(MResource.getId(activity, "bc_skin_input_tv")).performClick();
        // The code request is asynchronous, so polling until the server holds a code for the
        // number avoids typing a null.
        waitFor(() -> server.smsCode(PHONE) != null);
        String code = server.smsCode(PHONE);
        type(register, "code", code);
        type(register, "password", "secret1");
        check(register, "protocol", true);
        submit(register, "button");
        assertTrue(events.contains("login"));
        assertFalse(register.isShowing());

        // Logging out and clearing events makes the later login assertion prove the second login,
        // not the first.
        GameSdkManager.getInstance().getLoginManager().logout();
        events.clear();
        SDKHelper.login();
        skin = waitForDialog("telLogin");
        click(skin, "telLogin");
        // No TelLoginView in the skin: the default login dialog opens on its phone page.
        Dialog login = waitForDialog("bc_login_phone_et");
        assertTrue(view(login, "bc_login_phone_layout").isShown());
        type(login, "bc_login_phone_et", PHONE);
        type(login, "bc_login_code_et", "000000");
        check(login, "bc_login_privacy_checkbox", true);
        submit(login, "bc_login_login_btn");
        assertEquals("验证码错误", toast());
        assertFalse(events.contains("login"));

        // Only after this second request does the test read the code again, so the login uses
        // whatever code the server holds at that point.
        submit(login, "bc_login_phone_get_code");
        // The get-code view counts down and refuses a second request meanwhile.
        assertTrue(text(login, "bc_login_phone_get_code").matches("\\d+"));
        type(login, "bc_login_code_et", server.smsCode(PHONE));
        submit(login, "bc_login_login_btn");
        assertTrue(events.contains("login"));
        assertFalse(login.isShowing());
    }
}
