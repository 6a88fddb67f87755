/*
 * Drives the SDK's payment flow for a logged-in player with a role. It covers charging switched
 * off, a web channel whose order is settled at the game's resume, order errors shown in the
 * channel list, WeChat app pay answered through WXPayEntryActivity, an Alipay failure returned to
 * the list, and a channel pay plugin that replaces the list. Results reach the test as strings in
 * events, such as "paySuccess <order>" or "payFailed 1 <message>". The After method clears
 * ComponentFactory's plugin table, runs BCPay's init again and resets WXPay's static instance by
 * reflection, since both outlive a test. Helpers build pay params, install WeChat's package, open
 * the channel list and put a plugin config into assets.
 */
package com.garvefen.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.widget.ListView;

import com.bc.game.wxapi.WXPayEntryActivity;

import com.garvefen.pay.virtual.BCCode;
import com.garvefen.pay.virtual.BCSDK;
import com.garvefen.pay.virtual.ComponentFactory;
import com.garvefen.pay.virtual.IPay;
import com.garvefen.pay.virtual.PayParams;
import com.garvefen.pay.virtual.components.BCPay;
import com.garvefen.sdk.SDKHelper;
import com.garvefen.sdk.SdkTestBase;
import com.garvefen.sdk.android.activity.WebViewActivity;
import com.garvefen.sdk.bean.SDKPayParam;
import com.garvefen.sdk.crypto.SdkWrapper;
import com.garvefen.sdk.dialog.ChannelSelector;
import com.garvefen.sdk.framework.pay.weixin.WXPay;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class PayTest extends SdkTestBase {
    /** WeChat's signing certificate, which the WeChat SDK checks before it sends a pay request. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b3009060355"
            + "04061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a6865"
            + "6e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d"
            + "70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573"
            + "656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e6365"
            + "6e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b3009060355"
            + "04061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a6865"
            + "6e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d"
            + "70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573"
            + "656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e6365"
            + "6e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfb"
            + "e7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859"
            + "e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e32"
            + "54c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101"
            + "050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd"
            + "8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6a"
            + "ce57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b"
            + "891499";

    /** The channel's pay plugin: answers with the code the test gives it. */
    public static class Plugin implements IPay {
        /**
         * Static so the test can read back what the SDK passed; it holds the params of the latest
         * pay call.
         */
        static PayParams received;
        /**
         * Set by the test before each pay call. The value also goes into the message, so
         * CODE_PAY_CANCEL yields "plugin 7".
         */
        static int answer;

        @Override
        public void pay(PayParams payInfo) {
            received = payInfo;
            // The result is reported synchronously from inside pay, through BCSDK's listener.
            BCSDK.getInstance().getListener().onPayResult(answer, "plugin " + answer);
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Leaves the player logged in with role 1 at the given level. Events are cleared so that login
     * events are not counted as pay results.
     */
    private void logInWithARole(int level) {
        init();
        login();
        playAs(1, level);
        events.clear();
    }

    @After
    public void noPlugins() throws Exception {
        // The plugin table lives for the process: empty it, so later tests see no pay plugin.
        Field table = ComponentFactory.class.getDeclaredField("supportedComponents");
        table.setAccessible(true);
        ((Map<?, ?>) table.get(ComponentFactory.getInstance())).clear();
        BCPay.getInstance().init();
        // WXPay keeps its first API for the process: drop it with the test's application.
        Field wxPay = WXPay.class.getDeclaredField("instance");
        wxPay.setAccessible(true);
        wxPay.set(null, null);
    }

    @Test
    public void payWithChargingDisabledFails() {
        logInWithARole(1);
        // The switch is changed only after init and login, so the refusal must come from the pay
        // step itself.
        server.setInitInfo("enable_charge", 0);
        SDKHelper.pay(payParam("off-1"));
        waitFor(() -> !events.isEmpty());
        assertEquals("payFailed 1 支付尚未开启~", events.get(0));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ChannelSelector);
    }

    @Test
    public void unpaidOrderIsReportedAsFailedOnResume() {
        logInWithARole(1);
        Intent intent = payThroughSecondChannel("unpaid-1");
        // Type 1 and a JSON holding a /pay/ URL are what WebViewActivity is started with for the
        // second channel.
        assertEquals(1, intent.getIntExtra("type", 0));
        assertTrue(intent.getStringExtra("json").contains("/pay/"));

        // The order was never marked paid, so the check at resume reports it as pending, through a
        // failure.
        SDKHelper.onResume();
        waitFor(() -> !events.isEmpty());
        assertEquals("payFailed 1 支付已经进行，需要等待支付结果~", events.get(0));
    }

    @Test
    public void paidOrderIsReportedAsSuccessOnceOnResume() {
        logInWithARole(1);
        payThroughSecondChannel("paid-1");
        // Marking the order paid on the server before the resume is what turns the resume's query
        // into a success.
        server.markPaid("paid-1");

        SDKHelper.onResume();
        waitFor(() -> !events.isEmpty());
        assertEquals("paySuccess paid-1", events.get(0));

        // The result is delivered once: a later resume no longer queries the order.
        SDKHelper.onResume();
        settle();
        assertEquals(1, events.size());
    }

    @Test
    public void orderErrorIsShownAndClosingReportsFailure() {
        logInWithARole(1);
        // The next order request fails with this code and message. The toast shown is the SDK's
        // own text, not the server's message.
        server.failNext("order", 50040, "channel down");
        SDKHelper.pay(payParam("err-1"));
        Dialog dialog = waitForDialog("ylhd_select_pay_btn");
        click(dialog, "ylhd_select_pay_btn");
        waitFor(() -> toast() != null);
        assertEquals("此支付方式下单失败，请更换支付方式~", toast());
        // The dialog stays for another channel, and the game has no result yet.
        assertTrue(dialog.isShowing());
        assertTrue(events.isEmpty());

        // Neither does the back key close it: only its close, which tells the game.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        click(dialog, "ylhd_select_pay_close");
        assertFalse(dialog.isShowing());
        assertEquals("payFailed 1 支付已取消~", events.get(0));
    }

    @Test
    public void weChatAppPayIsAnsweredThroughWXPayEntryActivity() {
        // The app id and the WeChat channel are both set before logInWithARole runs init.
        server.setInitInfo("wx_appid", "wx_local_app");
        server.setPayChannels("微信", "app", "wechat");
        // WeChat's package must be present for the channel to start it.
        installWeChat();
        logInWithARole(1);

        PayReq req = payByWeChat("wx-1");
        assertEquals("wx_local_app", req.appId);
        assertEquals("Sign=WXPay", req.packageValue);
        Dialog dialog = showing("ylhd_select_pay_btn");
        // isFinishing shows the entry activity closed itself after handing on the answer. A
        // success answer also closes the channel list.
        assertTrue(answerFromWeChat(req, BaseResp.ErrCode.ERR_OK).isFinishing());
        assertFalse(dialog.isShowing());
        // WeChat's pay server tells the platform; the game learns it at its resume.
        server.markPaid("wx-1");
        SDKHelper.onResume();
        waitFor(() -> !events.isEmpty());
        assertEquals("paySuccess wx-1", events.get(0));

        events.clear();
        PayReq second = payByWeChat("wx-2");
        // Each order gets its own prepay id, so the answer built from the second request matches
        // only that request.
        assertNotEquals(req.prepayId, second.prepayId);
        answerFromWeChat(second, BaseResp.ErrCode.ERR_USER_CANCEL);
        // Cancelled: the channel list stays, and the order is unpaid at the game's resume.
        assertTrue(dialog.isShowing());
        SDKHelper.onResume();
        waitFor(() -> !events.isEmpty());
        assertEquals("payFailed 1 支付已经进行，需要等待支付结果~", events.get(0));
    }

    @Test
    public void aliPayAnswerComesBackToTheChannelList() {
        server.setPayChannels("支付宝", "app", "alipay");
        logInWithARole(1);
        SDKHelper.pay(payParam("ali-1"));
        Dialog dialog = waitForDialog("ylhd_select_pay_btn");
        click(dialog, "ylhd_select_pay_btn");
        // With no Alipay app and no network, the Alipay SDK answers a failure; Alipay hands it to
        // the channel list on the main thread, which shows PayUtils' message and stays open.
        waitFor(() -> "".equals(toast()));
        assertTrue(dialog.isShowing());
        assertTrue(events.isEmpty());
        click(dialog, "ylhd_select_pay_close");
        assertEquals("payFailed 1 支付已取消~", events.get(0));
    }

    /** Pays through the WeChat app channel; returns the request WeChat is started with. */
    private PayReq payByWeChat(String cpOrderId) {
        SDKHelper.pay(payParam(cpOrderId));
        click(waitForDialog("ylhd_select_pay_btn"), "ylhd_select_pay_btn");
        // WeChat is reached by starting its package directly. The request is rebuilt from the
        // intent's extras and must pass PayReq.checkArgs.
        Intent toWeChat = waitForStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        PayReq req = new PayReq();
        req.fromBundle(toWeChat.getExtras());
        assertTrue(req.checkArgs());
        return req;
    }

    /** WeChat as installed: its certificate, and the open SDK version and pay entry in its meta-data. */
    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        // Build.PAY_SUPPORTED_SDK_INT as the installed open SDK version tells the WeChat SDK that
        // the app supports pay.
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.PAY_SUPPORTED_SDK_INT);
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        // Installing through the shadow package manager makes the package visible to the SDK's
        // package lookups.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** WeChat's answer to the app's wxapi.WXPayEntryActivity, sent with MMessageActV2. */
    private WXPayEntryActivity answerFromWeChat(PayReq req, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = req.prepayId;
        // The answer is addressed to the app's own .wxapi.WXPayEntryActivity and carries the
        // request's prepay id and app id, as WeChat's reply would.
        Intent answer = answerAsWeChat(resp, req.appId, activity.getPackageName() + ".wxapi.WXPayEntryActivity");
        WXPayEntryActivity entry = start(WXPayEntryActivity.class, answer);
        // settle lets the entry activity deliver the response before the caller checks the
        // activity and the dialog.
        settle();
        return entry;
    }

    /** A channel pay plugin named in garvefen_plugin_config.xml takes the payment instead of the channel list. */
    @Test
    public void pluginPaysTheServerOrderAndItsCodeDecides() throws Exception {
        // The config is written and loaded before login, so the plugin is registered by the time
        // pay is called.
        usePlugins("<plugins><plugin name=\"" + Plugin.class.getName() + "\" type=\"2\"/></plugins>");
        logInWithARole(3);

        Plugin.answer = BCCode.CODE_PAY_SUCCESS;
        SDKHelper.pay(payParam("plug-1"));
        waitFor(() -> !events.isEmpty());
        assertEquals("paySuccess plug-1", events.get(0));
        // The plugin gets the order with the server's order id as its extension.
        assertEquals("plug-1", Plugin.received.getOrderId());
        // The price is the amount from payParam, "6", as a string. The role level is the 3 given
        // to logInWithARole.
        assertEquals("6", Plugin.received.getPrice());
        assertEquals(Integer.valueOf(3), Plugin.received.getRoleLevel());
        assertTrue(Plugin.received.getExtension().startsWith("BC"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ChannelSelector);

        // Any code but 5 is a failure with the plugin's message.
        events.clear();
        Plugin.answer = BCCode.CODE_PAY_CANCEL;
        SDKHelper.pay(payParam("plug-2"));
        waitFor(() -> !events.isEmpty());
        // The plugin's own message, "plugin 7", becomes the failure text after the "payFailed 1"
        // prefix.
        assertEquals("payFailed 1 plugin 7", events.get(0));
    }

    /**
     * Opens the channel list, picks the second of its two channels and confirms. The dialog then
     * closes and WebViewActivity is started, with no result sent to the game yet. Returns the
     * intent that started WebViewActivity.
     */
    private Intent payThroughSecondChannel(String cpOrderId) {
        SDKHelper.pay(payParam(cpOrderId));
        Dialog dialog = waitForDialog("ylhd_select_pay_list");
        assertTrue(dialog instanceof ChannelSelector);
        // The amount "6" is shown with the yuan sign.
        assertEquals("￥6", text(dialog, "ylhd_select_pay_money_tv"));
        ListView list = (ListView) view(dialog, "ylhd_select_pay_list");
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second channel; the click selects it before the pay button is pressed.
        list.performItemClick(null, 1, 1);
        click(dialog, "ylhd_select_pay_btn");
        waitFor(() -> !dialog.isShowing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(events.isEmpty());
        return intent;
    }

    /**
     * Every test pays the same amount and goods. Only the game's order id differs, and it comes
     * back in paySuccess results.
     */
    private static SDKPayParam payParam(String cpOrderId) {
        SDKPayParam param = new SDKPayParam();
        param.setCp_order_id(cpOrderId);
        param.setAmount("6");
        param.setGoods_id("g1");
        param.setGoods_desc("60 gems");
        param.setExt("x");
        return param;
    }

    /** Runs the SDK's plugin set-up over assets holding this garvefen_plugin_config.xml. */
    private void usePlugins(String xml) throws Exception {
        File apk = tmp.newFile();
        // A zip with an assets/ entry is a layout that addAssetPath accepts as an asset source, so
        // the config is read from it as an asset.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/garvefen_plugin_config.xml"));
            zip.write(xml.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        // Only getAssets is overridden, with everything else coming from the application, so
        // SdkWrapper.init reads the plugin config from this zip.
        SdkWrapper.init(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        });
    }
}
