/*
 * Checks the page bridge's Douyin login. With a client key from the server, the page callback
 * waits until Douyin answers. It then passes 1 and the auth code on agreement, and 0 with 'null'
 * on refusal. Without a key the callback answers 0 at once and leaves no request pending, so a
 * late answer finds nothing.
 */
package com.garvefen.sdk.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.open.aweme.api.DouYinOpenApi;
import com.garvefen.sdk.SdkTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class DouyinBindTest extends SdkTestBase {

    @Test
    public void bindGivesAuthCodeOnAgreementAndAnswersZeroOnRefusal() {
        server.setInitInfo("douyin_login_key", "dy_local_key");
        openAndInitGame();

        bridge.douyinLogin();
        ShadowLooper.idleMainLooper();
        // Nothing is answered until Douyin returns.
        assertFalse(lastPageCall().contains("douyinLoginCallback"));
        assertTrue(DouYinOpenApi.answerPending("dy-code-1"));
        waitForPageCall(CALL + "douyinLoginCallback(1, \"dy-code-1\")");

        bridge.douyinLogin();
        assertTrue(DouYinOpenApi.failPending(-2, "用户取消"));
        waitForPageCall(CALL + "douyinLoginCallback(0, 'null')");
    }

    @Test
    public void bindWithoutClientKeyFailsAtOnce() {
        openAndInitGame();
        bridge.douyinLogin();
        waitForPageCall(CALL + "douyinLoginCallback(0, 'null')");
        assertFalse(DouYinOpenApi.answerPending("late"));
    }
}
