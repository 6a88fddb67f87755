package com.garvefen.sdk.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.open.aweme.api.DouYinOpenApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DouyinBindTest extends GamePageTestBase {

    @Test
    public void bindGivesAuthCodeOnAgreementAndAnswersZeroOnRefusal() {
        server.setInitInfo("douyin_login_key", "dy_local_key");
        openAndInitGame();

        bridge.douyinLogin();
        ShadowLooper.idleMainLooper();
        // Nothing is answered until Douyin returns.
        assertFalse(lastPageCall().contains("douyinLoginCallback"));
        assertTrue(DouYinOpenApi.answerPending("dy-code-1"));
        waitForPageCall("javascript:window.BCNativeObjHandlers.douyinLoginCallback(1, \"dy-code-1\")");

        bridge.douyinLogin();
        assertTrue(DouYinOpenApi.failPending(-2, "用户取消"));
        waitForPageCall("javascript:window.BCNativeObjHandlers.douyinLoginCallback(0, 'null')");
    }

    @Test
    public void bindWithoutClientKeyFailsAtOnce() {
        openAndInitGame();
        bridge.douyinLogin();
        waitForPageCall("javascript:window.BCNativeObjHandlers.douyinLoginCallback(0, 'null')");
        assertFalse(DouYinOpenApi.answerPending("late"));
    }
}
