/*
 * Receives WeChat's result intent and hands it to the WXPay singleton's API, which calls back
 * onReq or onResp on this activity. A pay response's error code goes to WXPay, and the activity
 * finishes after any request or response, so it never stays on screen.
 */
package com.bc.game.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garvefen.sdk.framework.pay.weixin.WXPay;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付结果回调页（微信按 <包名>.wxapi.WXPayEntryActivity 启动），把结果交给 WXPay。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WXPay is gone when the process was restarted while WeChat was open; nothing waits then.
        if (WXPay.getInstance() == null) {
            finish();
            return;
        }
        WXPay.getInstance().getWXApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This keeps later getIntent calls in step with this delivery rather than the first one.
        setIntent(intent);
        if (WXPay.getInstance() != null) {
            WXPay.getInstance().getWXApi().handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are forwarded; any other response type just closes the page.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WXPay.getInstance().onResp(resp.errCode);
        }
        finish();
    }
}
