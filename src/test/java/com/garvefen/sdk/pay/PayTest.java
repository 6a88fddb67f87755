package com.garvefen.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.widget.ListView;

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

    /** The channel's pay plugin: answers with the code the test gives it. */
    public static class Plugin implements IPay {
        static PayParams received;
        static int answer;

        @Override
        public void pay(PayParams payInfo) {
            received = payInfo;
            BCSDK.getInstance().getListener().onPayResult(answer, "plugin " + answer);
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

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
    }

    @Test
    public void payWithChargingDisabledFails() {
        logInWithARole(1);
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
        assertEquals(1, intent.getIntExtra("type", 0));
        assertTrue(intent.getStringExtra("json").contains("/pay/"));

        SDKHelper.onResume();
        waitFor(() -> !events.isEmpty());
        assertEquals("payFailed 1 支付已经进行，需要等待支付结果~", events.get(0));
    }

    @Test
    public void paidOrderIsReportedAsSuccessOnceOnResume() {
        logInWithARole(1);
        payThroughSecondChannel("paid-1");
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
        server.failNext("order", 50040, "channel down");
        SDKHelper.pay(payParam("err-1"));
        Dialog dialog = waitForDialog("ylhd_select_pay_btn");
        click(dialog, "ylhd_select_pay_btn");
        waitFor(() -> toast() != null);
        assertEquals("此支付方式下单失败，请更换支付方式~", toast());
        // The dialog stays for another channel, and the game has no result yet.
        assertTrue(dialog.isShowing());
        assertTrue(events.isEmpty());

        click(dialog, "ylhd_select_pay_close");
        assertFalse(dialog.isShowing());
        assertEquals("payFailed 1 支付已取消~", events.get(0));
    }

    /** A channel pay plugin named in garvefen_plugin_config.xml takes the payment instead of the channel list. */
    @Test
    public void pluginPaysTheServerOrderAndItsCodeDecides() throws Exception {
        usePlugins("<plugins><plugin name=\"" + Plugin.class.getName() + "\" type=\"2\"/></plugins>");
        logInWithARole(3);

        Plugin.answer = BCCode.CODE_PAY_SUCCESS;
        SDKHelper.pay(payParam("plug-1"));
        waitFor(() -> !events.isEmpty());
        assertEquals("paySuccess plug-1", events.get(0));
        // The plugin gets the order with the server's order id as its extension.
        assertEquals("plug-1", Plugin.received.getOrderId());
        assertEquals("6", Plugin.received.getPrice());
        assertEquals(Integer.valueOf(3), Plugin.received.getRoleLevel());
        assertTrue(Plugin.received.getExtension().startsWith("BC"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ChannelSelector);

        // Any code but 5 is a failure with the plugin's message.
        events.clear();
        Plugin.answer = BCCode.CODE_PAY_CANCEL;
        SDKHelper.pay(payParam("plug-2"));
        waitFor(() -> !events.isEmpty());
        assertEquals("payFailed 1 plugin 7", events.get(0));
    }

    private Intent payThroughSecondChannel(String cpOrderId) {
        SDKHelper.pay(payParam(cpOrderId));
        Dialog dialog = waitForDialog("ylhd_select_pay_list");
        assertTrue(dialog instanceof ChannelSelector);
        assertEquals("￥6", text(dialog, "ylhd_select_pay_money_tv"));
        ListView list = (ListView) view(dialog, "ylhd_select_pay_list");
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        click(dialog, "ylhd_select_pay_btn");
        waitFor(() -> !dialog.isShowing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(events.isEmpty());
        return intent;
    }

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
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/garvefen_plugin_config.xml"));
            zip.write(xml.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        SdkWrapper.init3(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        });
    }
}
