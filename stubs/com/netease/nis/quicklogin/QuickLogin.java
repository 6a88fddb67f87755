// Stand-in for the NetEase Yidun quick-login SDK (carrier one-tap login), which can't be had here.
package com.netease.nis.quicklogin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.util.UUID;

/**
 * One-tap login through the mobile carrier. The carrier's number service can't be reached here,
 * so prefetch and token requests fail through the listeners' error methods, unless a test's own
 * call to {@link #setCarrierNumber} says which number the carrier answers with.
 */
public class QuickLogin {

    private static QuickLogin instance;

    /**
     * The number the (absent) carrier service would answer with; null: no carrier service.
     */
    private static String carrierNumber;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private String businessId;
    private String preToken;
    private UnifyUiConfig uiConfig;
    private Dialog page;

    public static synchronized QuickLogin getInstance() {
        if (instance == null) {
            instance = new QuickLogin();
        }
        return instance;
    }

    /**
     * Test hook: the number the carrier answers with (null: unreachable, the default).
     */
    public static void setCarrierNumber(String mobileNumber) {
        carrierNumber = mobileNumber;
    }

    public void init(Context context, String businessId) {
        this.context = context;
        this.businessId = businessId;
    }

    /**
     * 预取号：asks the carrier for the masked number of this device's SIM.
     */
    public void prefetchMobileNumber(final QuickLoginPreMobileListener listener) {
        final String number = carrierNumber;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(businessId)) {
                    listener.onGetMobileNumberError(null, "businessId is empty");
                } else if (number == null) {
                    preToken = null;
                    listener.onGetMobileNumberError(null, "运营商取号服务不可用");
                } else {
                    preToken = UUID.randomUUID().toString();
                    listener.onGetMobileNumberSuccess(preToken, mask(number));
                }
            }
        });
    }

    public void clearScripCache(Context context) {
        preToken = null;
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
        this.uiConfig = config;
    }

    /**
     * Shows the login page with the masked number; the login button there requests the token.
     */
    public void onePass(final QuickLoginTokenListener listener) {
        final String number = carrierNumber;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (number == null) {
                    listener.onGetTokenError(preToken, "运营商取号服务不可用");
                    return;
                }
                if (!(context instanceof Activity) || ((Activity) context).isFinishing()
                        || uiConfig == null) {
                    listener.onGetTokenError(preToken, "登录页无法显示");
                    return;
                }
                quitActivity();
                page = uiConfig.showPage(context, mask(number), new UnifyUiConfig.PageCallback() {
                    @Override
                    public void onLogin() {
                        if (carrierNumber == null) {
                            listener.onGetTokenError(preToken, "运营商取号服务不可用");
                            return;
                        }
                        if (preToken == null) {
                            preToken = UUID.randomUUID().toString();
                        }
                        String token = preToken;
                        preToken = null;
                        listener.onGetTokenSuccess(token, UUID.randomUUID().toString());
                    }

                    @Override
                    public void onClose() {
                        quitActivity();
                    }
                });
            }
        });
    }

    /**
     * Closes the login page if it is open.
     */
    public void quitActivity() {
        if (page != null && page.isShowing()) {
            page.dismiss();
        }
        page = null;
    }

    private static String mask(String number) {
        if (number.length() < 7) {
            return number;
        }
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }
}
