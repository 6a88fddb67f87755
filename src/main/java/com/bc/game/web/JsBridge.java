/*
 * Exposes native SDK actions to the page's JavaScript through @JavascriptInterface methods, and
 * reports outcomes back by loading "javascript:window.BCNativeObjHandlers.*" URLs into whichever
 * web view the bridge was built with. WebView invokes interface methods on a background thread, so
 * most actions go through MainThreadRunner before touching the SDK or UI. evaluateJs makes the
 * same thread hop for every reply. init() registers the NewSDKCallBack that turns chat,
 * role-report, login, logout and pay outcomes into page callbacks, so those replies reach the page
 * only once init has run. An optional GameListener tells the host when the page requests
 * initialisation and when logout succeeds.
 */
package com.bc.game.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.garvefen.sdk.NewSDKCallBack;
import com.garvefen.sdk.SDKHelper;
import com.garvefen.sdk.android.widgets.x5.X5WebView;
import com.garvefen.sdk.bean.SDKGameAccountParam;
import com.garvefen.sdk.bean.SDKLoginUser;
import com.garvefen.sdk.bean.SDKPayParam;
import com.garvefen.sdk.bean.SDKShareParam;
import com.garvefen.sdk.framework.H5Url;
import com.garvefen.sdk.framework.okhttp.ParamMap;
import com.garvefen.sdk.listener.BindListener;
import com.garvefen.sdk.listener.ShareListener;
import com.garvefen.sdk.util.GsonUtil;
import com.garvefen.sdk.util.ToastUtil;

import com.bc.game.sign.SignGenerator;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsBridge {

    private static final String TAG = "CommonJsForWeb";

    private final Activity activity;
    /**
     * Each constructor sets exactly one of these two views and leaves the other null, and
     * evaluateJs relies on that to decide which view receives a script.
     */
    private X5WebView x5WebView;
    private WebView webView;

    public JsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public JsBridge(Activity activity, X5WebView webView) {
        this.activity = activity;
        this.x5WebView = webView;
    }

    /**
     * Loads the string as a URL into whichever view is non-null, on the main thread. A
     * "javascript:" string runs in the current page, while reloadGame passes a plain URL, which
     * navigates instead.
     */
    private void evaluateJs(final String script) {
        MainThreadRunner.runOnMainThread(activity, new Runnable() {
            @Override
            public void run() {
                if (x5WebView != null) {
                    x5WebView.loadUrl(script);
                }
                if (webView != null) {
                    webView.loadUrl(script);
                }
            }
        });
    }

    /**
     * 上传聊天数据
     */
    @JavascriptInterface
    public void chat(final String message) {
        // Any exception from the SDK call is shown as a toast. The upload result itself arrives
        // later through chatSuccess or chatFailed in init's callback.
        Log.d(TAG, "chat----->" + message);
        MainThreadRunner.runOnMainThread(activity, new Runnable() {
            @Override
            public void run() {
                try {
                    SDKHelper.chat(message);
                } catch (Exception e) {
                    toast("Error:" + e.getMessage());
                }
            }
        });
    }

    /**
     * - 登录并绑定抖音号，结果通过 sdk 回调
     */
    @JavascriptInterface
    public void douyinLogin() {
        Log.d(TAG, "douyinLogin----->");
        MainThreadRunner.runOnMainThread(activity, new Runnable() {
            @Override
            public void run() {
                //登录
                SDKHelper.douyinBind(new BindListener() {
                    @Override
                    public void onSuccess(String account) {
                        Log.e(TAG, "wechatLogin: " + account);
                        // JSONObject.quote wraps the account in double quotes and escapes quotes
                        // and backslashes, so any account text stays a single JS string argument.
                        evaluateJs("javascript:window.BCNativeObjHandlers.douyinLoginCallback(1, " +
                            JSONObject.quote(account) + ")");
                    }

                    @Override
                    public void onError() {
                        Log.e(TAG, "wechatLogin: onError");
                        // Failure passes the string 'null', not the JS null value, so page
                        // handlers must treat the first argument (1 or 0) as the status.
                        evaluateJs("javascript:window.BCNativeObjHandlers.douyinLoginCallback(0, 'null')");
                    }
                });
            }
        });
    }

    /**
     * 退出应用
     */
    @JavascriptInterface
    public void exitGame() {
        Log.d(TAG, "exitGame----->");
        MainThreadRunner.runOnMainThread(activity, new Runnable() {
            @Override
            public void run() {
                // The SDK's exit callback registered in init only logs, so the page gets no reply
                // for this call.
                SDKHelper.exit();
            }
        });
    }

    /**
     * JS 桥的状态回调
     */
    public interface GameListener {
        /**
         * H5 请求初始化时回调
         */
        void onReady();

        /**
         * SDK 退出登录成功后回调
         */
        void logoutSuccess();
    }

    /**
     * Stays null until setListener is called, and every use checks for null, so the bridge works
     * without a host listener.
     */
    private GameListener listener;

    /**
     * 设置状态回调
     *
     * @param listener 回调
     */
    public void setListener(GameListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void gameAccount(String info) {
        // Uses the same parsing and server-field handling as reportRole.
        reportRole(info);
    }

    /**
     * 获取公共参数
     *
     * @return json 字符串
     */
    @JavascriptInterface
    public String getParam() {
        // The ParamMap is built from the activity and serialised with Gson, and the JSON is
        // returned directly to the JS caller as the call's result.
        ParamMap params = new ParamMap(activity);
        String param = GsonUtil.bean2Json(params);
        Log.d(TAG, "getParam----->" + param);
        return param;
    }

    /**
     * 同 getParam
     *
     * @return json 字符串
     */
    @JavascriptInterface
    public String getParams() {
        return getParam();
    }

    /**
     * 手机的原生信息
     *
     * @return json 字符串
     */
    @JavascriptInterface
    public String getSystemInfo() {
        // Sizes are converted from pixels to dp before they are reported. Orientation compares the
        // raw pixel sizes, so 1920x1080 gives 2 (landscape) and a square screen gives 1. Both
        // safe-area values are fixed at 0. web_kernel is "x5" only when the bridge holds an X5
        // view whose extension is present.
        Map<String, Object> objectMap = new HashMap<>();
        int screenWidth = AppUtil.getScreenWidth(activity);
        int screenHeight = AppUtil.getScreenHeight(activity);
        int dpWidth = AppUtil.pxToDp(screenWidth);
        int dpHeight = AppUtil.pxToDp(screenHeight);
        objectMap.put("screen_width", dpWidth);
        objectMap.put("screen_height", dpHeight);

        objectMap.put("top_safe_area", 0);
        objectMap.put("bottom_safe_area", 0);
        //1 竖屏 2 横屏
        objectMap.put("orientation", screenWidth > screenHeight ? 2 : 1);
        objectMap.put("web_kernel", x5WebView != null && x5WebView.getX5WebViewExtension() != null ?
            "x5" : "android_webview");
        objectMap.put("model", Build.MODEL);
        String systemInfo = GsonUtil.bean2Json(objectMap);

        // The JSON object is inserted unquoted, so the page receives it as an object literal. It
        // is delivered twice: here through setSystemInfo, and as the method's return value.
        evaluateJs("javascript:window.BCNativeObjHandlers.setSystemInfo(" + systemInfo + ")");
        Log.d(TAG, "getSystemInfo----->" + systemInfo);
        return systemInfo;
    }

    /**
     * 初始化
     */
    @JavascriptInterface
    public void init(String data) {
        // The data argument is only logged. This and initSDK both run the same no-argument init().
        Log.d(TAG, "init----->" + data);
        init();
    }

    /**
     * 初始化 SDK
     *
     * @param data json 字符串
     */
    @JavascriptInterface
    public void initSDK(String data) {
        Log.d(TAG, "initSDK----->" + data);
        init();
    }

    /**
     * 调用 SDK 账号登录
     */
    @JavascriptInterface
    public void login() {
        Log.d(TAG, "login--------->");
        MainThreadRunner.runOnMainThread(activity, new Runnable() {
            @Override
            public void run() {
                // The outcome comes back through loginSuccess or loginFailed in the callback
                // registered by init.
                SDKHelper.login();
            }
        });
    }

    /**
     * 退出账号
     */
    @JavascriptInterface
    public void logout() {
        Log.d(TAG, "logout--------->");
        MainThreadRunner.runOnMainThread(activity, new Runnable() {
            @Override
            public void run() {
                SDKHelper.logout();
            }
        });
    }

    /**
     * 生成签名
     *
     * @param data json 字符串
     */
    @JavascriptInterface
    public void makeSign(String data) {
        // Expects JSON carrying action, product_key and params. optString returns a nested params
        // object as its JSON text, so params may be an object or a string. The action is echoed
        // back with the signature, so the page can match each reply to its request. Malformed
        // input or a signing error is swallowed, and the page then receives no setSign call.
        Log.d(TAG, "makeSign--------->" + data);
        try {
            JSONObject jsonObject = new JSONObject(data);

            String action = jsonObject.optString("action");
            String product_key = jsonObject.optString("product_key");

            // 处理签名
            Map<String, Object> params = GsonUtil.json2Map(jsonObject.optString("params"),
                String.class, Object.class);
            String sign = SignGenerator.getInstance().sign(params, product_key);
            String script = "javascript:window.BCNativeObjHandlers.setSign("
                + JSONObject.quote(action) + ", " + JSONObject.quote(sign) + ")";
            evaluateJs(script);
        } catch (Exception e) {
            // Ignored
        }
    }

    /**
     * 用外部应用打开地址
     *
     * @param url 地址
     */
    @JavascriptInterface
    public void outWeb(final String url) {
        // Null or empty URLs are ignored. Otherwise an ACTION_VIEW intent lets the system choose
        // the app that opens the address.
        if (!TextUtils.isEmpty(url)) {
            MainThreadRunner.runOnMainThread(activity, new Runnable() {
                @Override
                public void run() {
                    Intent it = new Intent();
                    it.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    it.setData(content_url);
                    activity.startActivity(it);
                }
            });
        }
    }

    /**
     * 调用 SDK 支付
     *
     * @param param json 字符串
     */
    @JavascriptInterface
    public void pay(final String param) {
        // The JSON is mapped onto SDKPayParam. A parse or SDK exception becomes a toast, and a
        // successful call reports back through payCallback.
        Log.d(TAG, "pay----->" + param);
        MainThreadRunner.runOnMainThread(activity, new Runnable() {
            @Override
            public void run() {
                try {
                    SDKHelper.pay(GsonUtil.json2Bean(param, SDKPayParam.class));
                } catch (Exception e) {
                    toast("Error:" + e.getMessage());
                }
            }
        });
    }

    /**
     * 调用 SDK 充值接口
     *
     * @param data json 字符串
     */
    @JavascriptInterface
    public void recharge(String data) {
        Log.d(TAG, "recharge----->");
        // Same as pay, except the payload is not logged here.
        pay(data);
    }

    /**
     * 重新获取游戏地址并加载
     */
    @JavascriptInterface
    public void reloadGame() {
        Log.d(TAG, "reloadGame----->");
        // The URL fetch is asynchronous. On success, the returned address goes through evaluateJs
        // and is loaded as a page; on error, the message is shown as a toast.
        H5Url.getH5Url(activity, new H5Url.H5UrlListener() {
            @Override
            public void onError(String message) {
                ToastUtil.show(activity, message);
            }

            @Override
            public void onSuccess(String jumpUrl) {
                evaluateJs(jumpUrl);
            }
        });

    }

    /**
     * 调用 SDK 上传游戏角色信息
     *
     * @param param json 字符串
     */
    @JavascriptInterface
    public void reportRole(final String param) {
        Log.d(TAG, "reportRole----->" + param);
        MainThreadRunner.runOnMainThread(activity, new Runnable() {
            @Override
            public void run() {
                try {
                    // Parsing into a JSONObject first lets the raw keys be inspected before the
                    // Gson mapping. For example, {"sevice_id":"12"} sets server_id to "12",
                    // overriding whatever the bean mapping produced.
                    JSONObject jsonObject = new JSONObject(param);
                    SDKGameAccountParam accountParam =
                        GsonUtil.json2Bean(jsonObject.toString(), SDKGameAccountParam.class);
                    if (jsonObject.has("sevice_id")) {
                        accountParam.setServer_id(jsonObject.getString("sevice_id"));
                    }
                    if (jsonObject.has("sevice_name")) {
                        accountParam.setServer_name(jsonObject.getString("sevice_name"));
                    }
                    // 处理经验值问题
                    if (TextUtils.isEmpty(accountParam.getExperience())) {
                        // A missing or empty experience is sent as "0" rather than empty.
                        accountParam.setExperience("0");
                    }
                    SDKHelper.gameAccount(accountParam);
                } catch (Exception e) {
                    toast("Error:" + e.getMessage());
                }
            }
        });
    }

    @JavascriptInterface
    public void toast(final String message) {
        MainThreadRunner.runOnMainThread(activity, new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(activity, message);
            }
        });
    }

    /**
     * - 登录并绑定微信号，结果通过 sdk 回调
     */
    @JavascriptInterface
    public void wechatLogin() {
        Log.d(TAG, "wechatLogin----->");
        MainThreadRunner.runOnMainThread(activity, new Runnable() {
            @Override
            public void run() {
                //登录
                SDKHelper.wechatBind(new BindListener() {
                    @Override
                    public void onSuccess(String account) {
                        Log.e(TAG, "wechatLogin: " + account);
                        // Same protocol as douyinLogin: status 1 with a quoted account, or status
                        // 0 with the string 'null', this time through wechatLoginCallback.
                        evaluateJs("javascript:window.BCNativeObjHandlers.wechatLoginCallback(1, " +
                            JSONObject.quote(account) + ")");
                    }

                    @Override
                    public void onError() {
                        Log.e(TAG, "wechatLogin: onError");
                        evaluateJs("javascript:window.BCNativeObjHandlers.wechatLoginCallback(0, 'null')");
                    }
                });
            }
        });
    }

    /**
     * - 微信分享
     */
    @JavascriptInterface
    public void wechatShare(final int type, final String title, final String description,
        final String url,
        final String imageUrl) {
        MainThreadRunner.runOnMainThread(activity, new Runnable() {
            @Override
            public void run() {
                // The five JS arguments are copied unchanged into the share request. The page gets
                // only a 1 or 0 through wechatShareCallback, with no other data.
                SDKShareParam param = new SDKShareParam();
                param.setType(type);// 分享类型
                param.setTitle(title);      // 标题
                param.setDescription(description);      // 描述
                param.setUrl(url);  // 分享 url
                param.setImageUrl(imageUrl);// 分享 imageurl

                Log.e(TAG, "wechatShare----->" + param.toString());
                SDKHelper.wechatShare(param, new ShareListener() {
                    @Override
                    public void onSuccess() {
                        evaluateJs("javascript:window.BCNativeObjHandlers.wechatShareCallback(1)");
                    }

                    @Override
                    public void onError() {
                        evaluateJs("javascript:window.BCNativeObjHandlers.wechatShareCallback(0)");
                    }
                });

            }
        });
    }

    @JavascriptInterface
    public void init() {
        Log.d(TAG, "init----->");
        // When called off the main thread, onReady is only queued, so SDKHelper.init below can
        // start before the host hears onReady. On the main thread, onReady runs first.
        MainThreadRunner.runOnMainThread(activity, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onReady();
            }
        });
        // Each SDK outcome maps to a page handler with 1 for success and 0 for failure.
        SDKHelper.init(activity, new NewSDKCallBack() {
            @Override
            public void chatSuccess() {
                Log.i(TAG, "上传聊天成功");
                evaluateJs("javascript:window.BCNativeObjHandlers.reportChatCallback(1)");
            }

            @Override
            public void chatFailed(int code, String msg) {
                Log.e(TAG, "上传聊天失败：code=" + code + "  msg=" + msg);
                evaluateJs("javascript:window.BCNativeObjHandlers.reportChatCallback(0)");
            }

            @Override
            public void exit() {
                Log.e(TAG, "退出应用");
            }

            @Override
            public void gameAccountSuccess() {
                Log.i(TAG, "上传角色成功");
                evaluateJs("javascript:window.BCNativeObjHandlers.reportRoleCallback(1)");
            }

            @Override
            public void gameAccountFailed(int code, String msg) {
                Log.e(TAG, "上传角色失败：code=" + code + "  msg=" + msg);
                evaluateJs("javascript:window.BCNativeObjHandlers.reportRoleCallback(0)");
            }

            @Override
            public void initSuccess() {
                Log.i(TAG, "初始化成功");
                evaluateJs("javascript:window.BCNativeObjHandlers.initCallback(1)");

            }

            @Override
            public void initFailed(int code, String msg) {
                Log.e(TAG, "初始化失败：code=" + code + "  msg=" + msg);
                // An init failure is also shown to the user as a toast, on top of the page
                // callback.
                toast("初始化失败：" + msg);
                evaluateJs("javascript:window.BCNativeObjHandlers.initCallback(0)");
            }

            @Override
            public void loginSuccess(SDKLoginUser sdkLoginUser) {
                Log.i(TAG, "登录成功:" + sdkLoginUser.toString());
                // The user bean goes to the page as an unquoted JSON object. The failure path
                // passes the string 'null'.
                String json = GsonUtil.bean2Json(sdkLoginUser);
                String script = "javascript:window.BCNativeObjHandlers.loginCallback(1, " + json
                    + ")";
                evaluateJs(script);
            }

            @Override
            public void loginFailed(int code, String msg) {
                Log.e(TAG, "登录失败：code=" + code + "  msg=" + msg);

                evaluateJs("javascript:window.BCNativeObjHandlers.loginCallback(0, 'null')");
            }

            @Override
            public void logoutSuccess() {
                Log.i(TAG, "退出登录成功");
                evaluateJs("javascript:window.BCNativeObjHandlers.logoutCallback(1)");
                // The page is told about the logout before the host listener runs.
                if (listener != null) listener.logoutSuccess();
            }

            @Override
            public void logoutFailed(int code, String msg) {
                Log.e(TAG, "退出登录失败：code=" + code + "  msg=" + msg);
                evaluateJs("javascript:window.BCNativeObjHandlers.logoutCallback(0)");
            }

            @Override
            public void paySuccess(String msg) {
                Log.i(TAG, "支付成功");
                evaluateJs("javascript:window.BCNativeObjHandlers.payCallback(1)");
            }

            @Override
            public void payFailed(int code, String msg) {
                Log.e(TAG, "支付失败：code=" + code + "  msg=" + msg);
                evaluateJs("javascript:window.BCNativeObjHandlers.payCallback(0)");
            }
        });

    }
}
