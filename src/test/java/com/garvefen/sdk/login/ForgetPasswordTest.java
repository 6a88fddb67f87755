/*
 * Resets a password through the forget dialog opened from the skin login page.
 * registerPhoneAccount first creates an account named by PHONE through an SMS code and logs it
 * out, so the test has one account with no bound phone, from makeAccount, and one tied to the
 * phone. The test tries the phoneless name, switches to the phone, asks for a code, sets a new
 * password and then logs in with it.
 */
package com.garvefen.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.SDKHelper;
import com.garvefen.sdk.SdkTestBase;
import com.garvefen.sdk.api.SdkApi;
import com.garvefen.sdk.framework.okhttp.callback.StringCallback;

import org.junit.Test;

public class ForgetPasswordTest extends SdkTestBase {
    private static final String PHONE = "13900139000";

    @Test
    public void passwordIsResetThroughTheBoundPhone() {
        init();
        String name = makeAccount();
        registerPhoneAccount();
        SDKHelper.login();
        Dialog skin = waitForDialog("forget");
        type(skin, "account", name);
        click(skin, "forget");
        // The account typed on the skin page is carried into the forget dialog.
        Dialog forget = waitForDialog("ylhd_input_ed");
        assertEquals(name, text(forget, "ylhd_input_ed"));
        forget.onBackPressed(); // stays: its own close goes back to the login page
        assertTrue(forget.isShowing());
        // The makeAccount name has no bound phone, so it is refused and the second step stays
        // hidden.
        submit(forget, "ylhd_input_next");
        assertEquals("该账号未绑定手机号，请联系客服找回密码", toast());
        assertFalse(view(forget, "rl_ylhd_find_pwd_two").isShown());

        type(forget, "ylhd_input_ed", PHONE);
        // With the phone as the account, the second step shows with that phone filled in.
        submit(forget, "ylhd_input_next");
        assertTrue(view(forget, "rl_ylhd_find_pwd_two").isShown());
        assertEquals(PHONE, text(forget, "tv_ylhd_phone"));
        submit(forget, "btn_ylhd_get_code");
        type(forget, "et_ylhd_code", server.smsCode(PHONE));
        type(forget, "et_ylhd_pwd", "newpass1");
        submit(forget, "btn_ylhd_pwd_next");
        // Success toasts and closes the dialog, returning to the login page.
        assertEquals("密码修改成功，请重新登录", toast());
        assertFalse(forget.isShowing());

        // Back on the login page, where the new password logs in.
        skin = waitForDialog("account");
        type(skin, "account", PHONE);
        type(skin, "password", "newpass1");
        check(skin, "protocol", true);
        submit(skin, "button");
        assertTrue(events.contains("login"));
    }

    private void registerPhoneAccount() {
        // The callbacks are empty because the wait below checks the code the server issued
        // instead.
        SdkApi.sendPhoneCode(PHONE, "registerOrLogin", new StringCallback() {
            @Override
            public void onResponse(String data) {
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        waitFor(() -> server.smsCode(PHONE) != null);
        GameSdkManager.getInstance().getLoginManager().registerWithCode(PHONE, PASSWORD, server.smsCode(PHONE), recorded());
        waitFor(() -> events.contains("login"));
        // Logging out and clearing events leaves the test's own later login as the only login
        // event.
        GameSdkManager.getInstance().getLoginManager().logout();
        events.clear();
    }
}
