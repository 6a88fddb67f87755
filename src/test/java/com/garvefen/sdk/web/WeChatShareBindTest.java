/*
 * Drives the game page's bridge calls for WeChat share, WeChat bind and Douyin bind. Each test
 * checks both the intent sent to the WeChat package and the callback text the page receives.
 * Before each test, setUpWeChat gives the test server a WeChat app id and installs a package named
 * com.tencent.mm, so WeChat counts as present. WeChat's reply is acted out by answerFromWeChat: it
 * builds the intent WeChat would send, checks that the intent resolves to the app's entry alias,
 * and starts WXEntryActivity with it. That activity must then pass the result on to the page.
 */
package com.garvefen.sdk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.garvefen.sdk.SdkTestBase;
import com.garvefen.sdk.wechat.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * WeChat share and bind from the game page (and Douyin bind before init), answered the way the
 * WeChat app answers: an intent to the app's wxapi.WXEntryActivity.
 */
public class WeChatShareBindTest extends SdkTestBase {

    @Before
    public void setUpWeChat() {
        // answerFromWeChat passes this same app id to answerAsWeChat, so changing one means
        // changing the other.
        server.setInitInfo("wx_appid", "wx_local_app");
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Share and bind go out to WeChat only because this package is installed. The timeline
        // test deletes it again to reach the path where WeChat is absent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    @Test
    public void shareAndBindBeforeInitAnswerError() {
        // With both a Douyin key and a WeChat id configured, the missing init is the only setup
        // step left undone before the calls below.
        server.setInitInfo("douyin_login_key", "dy_local_key");
        openGame();
        // The page has not called init yet.
        bridge.wechatShare(1, "一起来玩", "邀请好友", "https://game.example/invite", "");
        // The share callback carries a bare flag. The login callbacks carry a flag and a code, and
        // on failure the code is the text null in single quotes.
        waitForPageCall(CALL + "wechatShareCallback(0)");
        bridge.wechatLogin();
        waitForPageCall(CALL + "wechatLoginCallback(0, 'null')");
        bridge.douyinLogin();
        waitForPageCall(CALL + "douyinLoginCallback(0, 'null')");
        // No intent was started, so each refusal answered the page without leaving the app.
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void sharedPageResultReachesPageThroughWXEntryActivity() {
        openAndInitGame();
        bridge.wechatShare(1, "一起来玩", "邀请好友", "https://game.example/invite", "");
        Intent toWeChat = waitForStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The extras of the captured intent are read back into a request object, to check what the
        // SDK put in it.
        SendMessageToWX.Req req = new SendMessageToWX.Req(toWeChat.getExtras());
        // Share type 1 selects WXSceneSession; the timeline test shows that type 2 selects
        // WXSceneTimeline.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("一起来玩", req.message.title);
        assertEquals("邀请好友", req.message.description);
        // Without an http image the app icon is the thumbnail.
        assertNotNull(req.message.thumbData);
        // Starting WeChat must not answer the page yet; the callback waits for WeChat's reply.
        assertFalse(lastPageCall().contains("wechatShareCallback"));

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        WXEntryActivity entry = answerFromWeChat(resp);
        waitForPageCall(CALL + "wechatShareCallback(1)");
        // After passing ERR_OK on as wechatShareCallback(1), the entry activity finishes itself.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void timelineShareCancelledAndShareWithoutWeChatAnswerZero() {
        openAndInitGame();
        bridge.wechatShare(2, "一起来玩", "邀请好友", "https://game.example/invite", "");
        SendMessageToWX.Req req = new SendMessageToWX.Req(waitForStartedActivity().getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answerFromWeChat(resp);
        // A user cancel is reported as 0, like the refusals before init.
        waitForPageCall(CALL + "wechatShareCallback(0)");

        // With the package removed, the next share answers 0 straight away and starts nothing.
        shadowOf(activity.getPackageManager()).deletePackage("com.tencent.mm");
        webView.loadUrl("about:blank");
        bridge.wechatShare(1, "一起来玩", "邀请好友", "https://game.example/invite", "");
        waitForPageCall(CALL + "wechatShareCallback(0)");
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void bindGivesAuthCodeAndRefusalAnswersZero() {
        openAndInitGame();
        bridge.wechatLogin();
        SendAuth.Req req = new SendAuth.Req(waitForStartedActivity().getExtras());
        // A bind asks WeChat for an auth code with the snsapi_userinfo scope.
        assertEquals("snsapi_userinfo", req.scope);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-1";
        // The reply echoes the request's state. The denied reply below leaves its state unset and
        // still gets an answer of 0.
        resp.state = req.state;
        answerFromWeChat(resp);
        // On success the code reaches the page in double quotes, unlike the single-quoted 'null'
        // of a failure.
        waitForPageCall(CALL + "wechatLoginCallback(1, \"wx-code-1\")");

        bridge.wechatLogin();
        waitForStartedActivity();
        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        // ERR_AUTH_DENIED answers the page the same way as the refusals before init: flag 0 and
        // the code 'null'.
        answerFromWeChat(denied);
        waitForPageCall(CALL + "wechatLoginCallback(0, 'null')");
    }

    /**
     * WeChat answers with MMessageActV2 to <package>.wxapi.WXEntryActivity, the manifest's alias
     * of the SDK's entry activity.
     */
    private WXEntryActivity answerFromWeChat(BaseResp resp) {
        Intent answer = answerAsWeChat(resp, "wx_local_app", null);
        // The reply must name com.bc.game.wxapi.WXEntryActivity, and resolveActivity must find it,
        // which requires the manifest to declare that name. Only then is WXEntryActivity started
        // with the reply.
        assertEquals("com.bc.game.wxapi.WXEntryActivity", answer.getComponent().getClassName());
        assertNotNull(activity.getPackageManager().resolveActivity(answer, 0));
        return start(WXEntryActivity.class, answer);
    }
}
