package com.garvefen.sdk.web;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.garvefen.sdk.GameSdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
public class ShareBindBeforeInitTest extends GamePageTestBase {

    @Test
    public void shareAndBindBeforeInitAnswerError() throws Exception {
        server.setInitInfo("wx_appid", "wx_local_app");
        server.setInitInfo("douyin_login_key", "dy_local_key");
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        openGame();
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        // The page has not called init yet; the manager is a process singleton that earlier tests
        // in this JVM initialised, so it is set back to its state before init.
        Field initialized = GameSdkManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(GameSdkManager.getInstance(), false);

        bridge.wechatShare(1, "一起来玩", "邀请好友", "https://game.example/invite", "");
        waitForPageCall("javascript:window.BCNativeObjHandlers.wechatShareCallback(0)");
        bridge.wechatLogin();
        waitForPageCall("javascript:window.BCNativeObjHandlers.wechatLoginCallback(0, 'null')");
        bridge.douyinLogin();
        waitForPageCall("javascript:window.BCNativeObjHandlers.douyinLoginCallback(0, 'null')");
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }
}
