/*
 * Implements IQuick on top of the QuickLogin one-tap phone-number library. init validates the
 * plugin config and keys, starts the library and prefetches the mobile number, and only a
 * successful prefetch marks the plugin ready. getToken refuses to run unless that flag is set and
 * the QuickLogin instance exists; it then builds a dialog-style login page from getUnifyUiConfig
 * and starts onePass. Results reach the caller's QuickTokenListener as a token map, an error
 * message, or a switch request from a custom text link. The activity stored by init is shared with
 * the size helpers, which return 0 until init has run.
 */
package com.garvefen.sdk.yidun;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvefen.pay.virtual.utils.SDKTools;
import com.garvefen.quick.DisplayUtil;
import com.garvefen.quick.IQuick;
import com.garvefen.quick.QuickInitListener;
import com.garvefen.quick.QuickTokenListener;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.ClickEventListener;
import com.netease.nis.quicklogin.listener.LoginListener;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.netease.nis.quicklogin.utils.LoginUiHelper;

import java.util.HashMap;
import java.util.Map;

public class YiDun implements IQuick {

    private static final String TAG = "Quick";
    /**
     * Set at the very start of init, before any check can fail, so the size helpers work even when
     * init later rejects.
     */
    private Activity mActivity;
    /**
     * Stays null if init returns early, which getToken treats as not initialized.
     */
    private QuickLogin quickLogin;
    /**
     * Written only from the prefetch callbacks, so it stays false until the asynchronous prefetch
     * succeeds.
     */
    private boolean initSuccess = false;

    /**
     * May be null if the keys lack it; used only as the protocol link for users who already have
     * an account.
     */
    private String agreement;

    @Override
    public String getApiName() {
        return "oneClickLoginNew";
    }

    @Override
    public void init(final Activity context, Map<String, String> keys, final QuickInitListener listener) {
        Log.e(TAG, keys.toString());
        mActivity = context;
        // A plugin config that mentions ThirdUser disables this login path; a missing or empty
        // config is allowed through.
        String plugin_config = SDKTools.getAssetConfigs(context, "garvefen_plugin_config.xml");
        if (!TextUtils.isEmpty(plugin_config)) {
            if (plugin_config.contains("ThirdUser")) {
                if (listener != null)
                    listener.initFail("不支持三方登录");
                return;
            }
        }
        String businessId = keys.get("businessId");
        agreement = keys.get("agreement");
        if (TextUtils.isEmpty(businessId)) {
            if (listener != null)
                listener.initFail("businessId参数为空");
            return;
        }
        Log.e(TAG, "init businessId=" + businessId);
        // The instance is stored only after businessId is present, so a failed key check leaves
        // getToken rejecting calls.
        quickLogin = QuickLogin.getInstance();
        quickLogin.init(context, businessId);
        // init returns before this completes; the listener learns of success or failure only from
        // these callbacks.
        quickLogin.prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {
                Log.d(TAG, "预取号成功");
                initSuccess = true;
                if (listener != null)
                    listener.initSuccess();
            }

            @Override
            public void onGetMobileNumberError(String YDToken, String msg) {
                Log.e(TAG, "onGetMobileNumberError YDToken=" + YDToken);
                Log.e(TAG, "onGetMobileNumberError msg=" + msg);
                // A failed prefetch clears the flag even if an earlier init had set it.
                initSuccess = false;
                if (listener != null)
                    listener.initFail(msg);
            }
        });
    }

    @Override
    public boolean isInitSuccess() {
        Log.d(TAG, "isInitSuccess=" + initSuccess);
        return initSuccess;
    }

    @Override
    public void getToken(final Activity activity, boolean hasAccount, final QuickTokenListener listener) {
        Log.d(TAG, "getToken");
        if (!initSuccess || quickLogin == null) {
            if (listener != null)
                listener.onError("初始化失败");
            return;
        }
        // The cache is cleared and a fresh UI config is installed before onePass on every call,
        // because the config depends on hasAccount and the listener.
        quickLogin.clearScripCache(activity);
        quickLogin.setUnifyUiConfig(getUnifyUiConfig(activity, hasAccount, listener));
        quickLogin.onePass(new QuickLoginTokenListener() {
            @Override
            public void onGetTokenSuccess(String YDToken, String accessCode) {
                Log.d(TAG, "onGetTokenSuccess:" + YDToken);
                // The login page is closed before the listener is notified, on success and on
                // error alike.
                quickLogin.quitActivity();
                // The caller receives the library token under "token" and the access code under
                // "accessToken".
                Map<String, Object> quickParams = new HashMap<>();
                quickParams.put("token", YDToken);
                quickParams.put("accessToken", accessCode);
                if (listener != null)
                    listener.getToken(quickParams);
            }

            @Override
            public void onGetTokenError(String YDToken, String msg) {
                Log.d(TAG, "onGetTokenError:" + msg);
                quickLogin.quitActivity();
                if (listener != null)
                    listener.onError(msg);
            }
        });
    }

    /**
     * Builds the dialog-mode login page. Every design size passes through getSize or getTextSize,
     * so all sizes become 0 if mActivity is null.
     */
    private UnifyUiConfig getUnifyUiConfig(final Activity activity, final boolean hasAccount, final QuickTokenListener listener) {
        // setPrivacyState receives !hasAccount, and the login button text is chosen from
        // hasAccount, so new and existing accounts see different defaults.
        UnifyUiConfig.Builder builder = new UnifyUiConfig.Builder()
                .setDialogMode(true, getSize(535), getSize(650), 0, 0, false)
                .setBackgroundImage("garvefen_quick_bg")

                .setHideNavigation(false)
                .setNavigationTitleColor(Color.parseColor("#faf4e4"))
                .setNavigationHeight(getSize(110))
                .setNavigationIcon("garvefen_quick_close")
                .setNavigationBackIconWidth(getSize(50))
                .setNavigationBackIconHeight(getSize(50))
                .setStatusBarColor(android.R.color.transparent)

                .setHideLogo(true)

                .setMaskNumberTopYOffset(getSize(50))
                .setMaskNumberColor(Color.parseColor("#333333"))
                .setMaskNumberSize(getTextSize(52))

                .setLoginBtnTopYOffset(getSize(180))
                .setLoginBtnWidth(getSize(410))
                .setLoginBtnHeight(getSize(80))
                .setLoginBtnTextSize(getTextSize(30))
                .setLoginBtnBackgroundRes("garvefen_quick_btn_selector")
                .setLoginBtnTextColor(Color.WHITE)
                .setLoginBtnText(hasAccount ? "确认登录" : "确认绑定")

                .setSloganTopYOffset(getSize(370))
                .setSloganSize(getTextSize(28))
                .setSloganColor(Color.parseColor("#AAA79D"))

                .setPrivacyState(!hasAccount)
                .setPrivacyTextStart("我已认真阅读,并同意")
                .setPrivacyTextEnd(" ")
                .setPrivacyBottomYOffset(getSize(50))
                .setPrivacyMarginLeft(getSize(42))
                .setPrivacyMarginRight(getSize(42))
                .setPrivacyTextMarginLeft(getSize(8))
                .setPrivacySize(getTextSize(23))
                .setPrivacyTextColor(Color.parseColor("#333333"))
                .setPrivacyProtocolColor(Color.parseColor("#F68C36"))
                .setCheckBoxGravity(Gravity.CENTER_VERTICAL)
                .setPrivacyCheckBoxWidth(getSize(32))
                .setPrivacyCheckBoxHeight(getSize(32))
                .setCheckedImageName("garvefen_quick_on")
                .setUnCheckedImageName("garvefen_quick_off")
                .setPrivacyDialogAuto(false)
                .setLoginListener(new LoginListener() {
                    @Override
                    public boolean onDisagreePrivacy(TextView privacyTv, Button btnLogin) {
                        // When the user has not agreed, the privacy text itself is shown as a
                        // toast.
                        Toast.makeText(activity, privacyTv.getText(), Toast.LENGTH_SHORT).show();
                        return true;
                    }
                })
                .setClickEventListener(new ClickEventListener() {
                    @Override
                    public void onClick(int viewType, int extraCode) {
                        // Only view type 3 is forwarded, reported to the listener as an error with
                        // the close message; other click types are ignored.
                        if (viewType == 3) {
                            if (listener != null)
                                listener.onError("点击关闭");
                        }
                    }
                });
        // The protocol name and link are added only for existing accounts, so agreement is not
        // read otherwise.
        if (hasAccount) {
            builder.setProtocolText("《用户注册服务条款》")
                    .setProtocolLink(agreement);
        }
        TextView textView = new TextView(activity);
        textView.setBackgroundColor(Color.parseColor("#faf4e4"));
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(getTextSize(30));
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The top margin uses raw pixels from getPx rather than getSize, because Android layout
        // params take pixel values.
        params.setMargins(0, getPx(285), 0, 0);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setText(hasAccount ? "其他登录方式" : "其他绑定方式");
        Log.d(TAG, "addCustomView:");
        // Tapping the custom link closes the login page and calls onSwitch on the caller's
        // listener instead of producing a token.
        builder.addCustomView(textView, "switch_view", 0, new LoginUiHelper.CustomViewListener() {
            @Override
            public void onClick(Context context, View view) {
                quickLogin.quitActivity();
                if (listener != null)
                    listener.onSwitch();
            }
        });
        return builder.build(activity);
    }

    /**
     * Converts a design value to pixels with DisplayUtil.getPx, then back to dp with px2dp for the
     * builder setters.
     */
    protected int getSize(int num) {
        if (mActivity == null)
            return 0;
        int px = DisplayUtil.getPx(mActivity, num);
        return DisplayUtil.px2dp(mActivity, px);
    }

    /**
     * Pixel value without the dp step, used where Android layout params need pixels.
     */
    protected int getPx(int num) {
        if (mActivity == null)
            return 0;
        return DisplayUtil.getPx(mActivity, num);
    }

    /**
     * Same conversion as getSize but ending in sp, used for text sizes.
     */
    protected int getTextSize(int num) {
        if (mActivity == null)
            return 0;
        int px = DisplayUtil.getPx(mActivity, num);
        return DisplayUtil.px2sp(mActivity, px);
    }

    /**
     * Lifecycle hooks required by IQuick; this implementation does nothing in them.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onConfigurationChanged() {

    }
}
