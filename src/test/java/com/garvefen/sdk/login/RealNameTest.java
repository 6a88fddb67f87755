/*
 * Checks that with real-name auth switched on by the server, a newly registered account gets no
 * login event until identity verification succeeds. The verification dialog is filled first with a
 * malformed ID number, which must be refused with a toast while the dialog stays open. It is then
 * filled with a well-formed number, after which the login event fires and the stored account holds
 * it. Finally a real-name config with one reward is saved into PreferenceStore's current account,
 * and AccountFlow.checkRealNameConfig must show the reward dialog with the config text and one
 * grid item.
 */
package com.garvefen.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.GridView;

import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.SdkTestBase;
import com.garvefen.sdk.bean.UserInfo;
import com.garvefen.sdk.crypto.AccountFlow;
import com.garvefen.sdk.crypto.PreferenceStore;

import org.junit.Test;

import java.util.Collections;

public class RealNameTest extends SdkTestBase {

    @Test
    public void loginWaitsForRealNameVerification() {
        server.setInitInfo("real_name_auth", 1);
        init();
        GameSdkManager.getInstance().getLoginManager().registerAccount("player03", PASSWORD, recorded());
        // No real-name config on the account: the plain verification dialog, with the server's reason.
        Dialog dialog = waitForDialog("et_ylhd_name");
        assertEquals("根据国家规定，请先完成实名认证", text(dialog, "tv_ylhd_information_hint"));
        assertFalse(events.contains("login"));

        type(dialog, "et_ylhd_name", "张三");
        type(dialog, "et_ylhd_identity_card", "1234");
        submit(dialog, "btn_ylhd_authentication");
        assertEquals("身份证号码格式错误", toast());
        assertTrue(dialog.isShowing());

        type(dialog, "et_ylhd_identity_card", "11010119900307123X");
        submit(dialog, "btn_ylhd_authentication");
        assertEquals("实名认证成功！", toast());
        assertTrue(events.contains("login"));
        assertFalse(dialog.isShowing());
        // The identity is read back from the stored account, so the check covers what was
        // persisted, not just the dialog.
        assertEquals("11010119900307123X", PreferenceStore.getCurrentInstance().getAccount().getIdentity());

        // With a real-name config the dialog shows its text and rewards.
        UserInfo account = PreferenceStore.getCurrentInstance().getAccount();
        UserInfo.RealNameConfigBean reward = new UserInfo.RealNameConfigBean();
        reward.setLabel("金币");
        reward.setValue("100");
        account.setReal_name_config(Collections.singletonList(reward));
        account.setReal_name_config_desc("实名认证送金币");
        PreferenceStore.getCurrentInstance().saveAccount(account);
        AccountFlow.checkRealNameConfig();
        Dialog rewards = waitForDialog("ylhd_authentication_reward_gv");
        assertEquals("实名认证送金币", text(rewards, "ylhd_authentication_reward_tv"));
        assertEquals(1, ((GridView) view(rewards, "ylhd_authentication_reward_gv")).getAdapter().getCount());
    }
}
