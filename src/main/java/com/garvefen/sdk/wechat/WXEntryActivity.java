package com.garvefen.sdk.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garvefen.sdk.crypto.LogUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * desc   : 分享、授权等场景回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * The launching intent goes to the WeChat API, which calls onReq or onResp here. Both of those
     * finish this activity; so does an intent that the API can't handle, or no API.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置回调，处理intent
        if (!WeChatManager.getInstance().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the handler sees the latest one.
        setIntent(intent);
        // 设置回调，处理intent
        WeChatManager.getInstance().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtil.error("", "onReq(BaseReq req) type=" + req.getType());
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        int type = resp.getType();
        // SENDAUTH goes to login handling and SENDMESSAGE_TO_WX to share. Other types are ignored, but
        // the activity still finishes.
        if (ConstantsAPI.COMMAND_SENDAUTH == type) {// 登录
            WeChatManager.getInstance().onLoginResult(resp);
        } else if (ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX == type) {// 分享
            WeChatManager.getInstance().onShareResult(resp);
        }
        finish();
    }
}
