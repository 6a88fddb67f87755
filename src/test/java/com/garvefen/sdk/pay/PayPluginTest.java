package com.garvefen.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.os.Bundle;

import com.garvefen.pay.virtual.BCCode;
import com.garvefen.pay.virtual.BCSDK;
import com.garvefen.pay.virtual.ComponentFactory;
import com.garvefen.pay.virtual.IPay;
import com.garvefen.pay.virtual.PayParams;
import com.garvefen.pay.virtual.components.BCPay;
import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.NewSDKCallBack;
import com.garvefen.sdk.SDKHelper;
import com.garvefen.sdk.bean.SDKGameAccountParam;
import com.garvefen.sdk.bean.SDKLoginUser;
import com.garvefen.sdk.bean.SDKPayParam;
import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.crypto.SdkWrapper;
import com.garvefen.sdk.dialog.ChannelSelector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import platform.PlatformServer;

/** A channel pay plugin named in garvefen_plugin_config.xml takes the payment instead of the channel list. */
@RunWith(RobolectricTestRunner.class)
public class PayPluginTest {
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

    private PlatformServer server;
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = PlatformServer.start();
        System.setProperty("bc.env.base", server.baseUrl());
        usePlugins("<plugins><plugin name=\"" + Plugin.class.getName() + "\" type=\"2\"/></plugins>");
    }

    @After
    public void tearDown() throws Exception {
        GameSdkManager.getInstance().getInitListener().logout();
        // The plugin table lives for the process: empty it, so later tests see no pay plugin.
        Field table = ComponentFactory.class.getDeclaredField("supportedComponents");
        table.setAccessible(true);
        ((Map<?, ?>) table.get(ComponentFactory.getInstance())).clear();
        BCPay.getInstance().init();
        server.stop();
        System.clearProperty("bc.env.base");
    }

    @Test
    public void pluginPaysTheServerOrderAndItsCodeDecides() {
        Bundle metaData = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.bc.game").applicationInfo.metaData;
        metaData.putString("BC_PAY_TYPE", "h5");
        metaData.putString("BC_PAY_CHANNEL", "wechat");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKHelper.init(activity, new NewSDKCallBack() {
            @Override
            public void initSuccess() {
                events.add("init");
            }

            @Override
            public void loginSuccess(SDKLoginUser user) {
                events.add("login");
            }

            @Override
            public void paySuccess(String orderId) {
                events.add("paySuccess " + orderId);
            }

            @Override
            public void payFailed(int code, String msg) {
                events.add("payFailed " + code + " " + msg);
            }

            @Override public void initFailed(int code, String msg) { }
            @Override public void exit() { }
            @Override public void loginFailed(int code, String msg) { }
            @Override public void gameAccountSuccess() { }
            @Override public void gameAccountFailed(int code, String msg) { }
            @Override public void chatSuccess() { }
            @Override public void chatFailed(int code, String msg) { }
            @Override public void logoutSuccess() { }
            @Override public void logoutFailed(int code, String msg) { }
        });
        waitFor(() -> events.contains("init"));
        GameSdkManager.getInstance().getInitListener().registerAccount("plugin01", "secret1", new ResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String errorMsg) {
                fail(errorMsg);
            }
        });
        waitFor(() -> events.contains("login"));
        SDKGameAccountParam role = new SDKGameAccountParam();
        role.setRole_type(1);
        role.setRole_id("r7");
        role.setRole_name("hero");
        role.setRole_level(3);
        role.setServer_id("s1");
        role.setServer_name("one");
        role.setCreate_role_time("1");
        role.setMoney("0");
        role.setExperience("0");
        SDKHelper.gameAccount(role);
        events.clear();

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

    private static SDKPayParam payParam(String cpOrderId) {
        SDKPayParam param = new SDKPayParam();
        param.setCp_order_id(cpOrderId);
        param.setAmount("6");
        param.setGoods_id("g1");
        param.setGoods_desc("60 gems");
        param.setExt("x");
        return param;
    }

    private void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; events " + events, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
    }
}
