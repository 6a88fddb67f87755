package com.garvefen.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.SDKCallBack;
import com.garvefen.sdk.SDKHelper;
import com.garvefen.sdk.android.activity.WebViewActivity;
import com.garvefen.sdk.bean.SDKGameAccountParam;
import com.garvefen.sdk.bean.SDKPayParam;
import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.dialog.ChannelSelector;
import com.garvefen.sdk.util.MResource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private static int serial;

    private PlatformServer server;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        server = PlatformServer.start();
        System.setProperty("bc.env.base", server.baseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKHelper.init(activity, new Recorder());
        waitFor(() -> events.contains("init"));
        serial++;
        GameSdkManager.getInstance().getInitListener().registerAccount("payer" + serial, "secret" + serial, new ResultCallback() {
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
        role.setRole_id("r1");
        role.setRole_name("hero");
        role.setRole_level(1);
        role.setServer_id("s1");
        role.setServer_name("one");
        role.setCreate_role_time("1");
        role.setMoney("0");
        role.setExperience("0");
        SDKHelper.gameAccount(role);
        ShadowLooper.idleMainLooper();
        events.clear();
    }

    @After
    public void tearDown() {
        // Closes the dialogs this test left open (they are kept in static fields).
        GameSdkManager.getInstance().getInitListener().logout();
        server.stop();
        System.clearProperty("bc.env.base");
    }

    @Test
    public void payWithChargingDisabledFails() {
        server.setInitInfo("enable_charge", 0);
        SDKHelper.pay(payParam("off-" + serial));
        waitFor(() -> !events.isEmpty());
        assertEquals("payFailed 1 支付尚未开启~", events.get(0));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ChannelSelector);
    }

    @Test
    public void unpaidOrderIsReportedAsFailedOnResume() {
        Intent intent = payThroughSecondChannel("unpaid-" + serial);
        assertEquals(1, intent.getIntExtra("type", 0));
        assertTrue(intent.getStringExtra("json").contains("/pay/"));

        SDKHelper.onResume();
        waitFor(() -> !events.isEmpty());
        assertEquals("payFailed 1 支付已经进行，需要等待支付结果~", events.get(0));
    }

    @Test
    public void paidOrderIsReportedAsSuccessOnceOnResume() {
        String cpOrderId = "paid-" + serial;
        payThroughSecondChannel(cpOrderId);
        server.markPaid(cpOrderId);

        SDKHelper.onResume();
        waitFor(() -> !events.isEmpty());
        assertEquals("paySuccess " + cpOrderId, events.get(0));

        // The result is delivered once: a later resume no longer queries the order.
        SDKHelper.onResume();
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, events.size());
    }

    @Test
    public void orderErrorIsShownAndClosingReportsFailure() {
        server.failNext("order", 50040, "channel down");
        SDKHelper.pay(payParam("err-" + serial));
        Dialog dialog = waitForSelector();
        click(dialog, "ylhd_select_pay_btn");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        TextView toastText = ShadowToast.getLatestToast().getView()
                .findViewById(MResource.getId(activity, "ylhd_toast_text"));
        assertEquals("此支付方式下单失败，请更换支付方式~", toastText.getText().toString());
        // The dialog stays for another channel, and the game has no result yet.
        assertTrue(dialog.isShowing());
        assertTrue(events.isEmpty());

        click(dialog, "ylhd_select_pay_close");
        assertFalse(dialog.isShowing());
        assertEquals("payFailed 1 支付已取消~", events.get(0));
    }

    private Intent payThroughSecondChannel(String cpOrderId) {
        SDKHelper.pay(payParam(cpOrderId));
        Dialog dialog = waitForSelector();
        TextView money = dialog.findViewById(MResource.getId(activity, "ylhd_select_pay_money_tv"));
        assertEquals("￥6", money.getText().toString());
        ListView list = dialog.findViewById(MResource.getId(activity, "ylhd_select_pay_list"));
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

    private Dialog waitForSelector() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChannelSelector
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private void click(Dialog dialog, String id) {
        dialog.findViewById(MResource.getId(activity, id)).performClick();
        ShadowLooper.idleMainLooper();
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

    private void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; events " + events);
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private class Recorder implements SDKCallBack {
        @Override public void initSuccess() { events.add("init"); }
        @Override public void initFailed(int code, String msg) { events.add("initFailed " + code + " " + msg); }
        @Override public void exit() { }
        @Override public void loginSuccess(String uid, String token, long expireTime) { events.add("login"); }
        @Override public void loginFailed(int code, String msg) { events.add("loginFailed " + code + " " + msg); }
        @Override public void paySuccess(String orderId) { events.add("paySuccess " + orderId); }
        @Override public void payFailed(int code, String msg) { events.add("payFailed " + code + " " + msg); }
        @Override public void gameAccountSuccess() { }
        @Override public void gameAccountFailed(int code, String msg) { events.add("gameAccountFailed " + code + " " + msg); }
        @Override public void chatSuccess() { }
        @Override public void chatFailed(int code, String msg) { }
        @Override public void logoutSuccess() { }
        @Override public void logoutFailed(int code, String msg) { }
    }
}
