/*
 * Wraps the WeChat OpenSDK for login and web-page sharing. The constructor creates and registers
 * the IWXAPI from the current SDK activity and the stored app id; if either is missing, api stays
 * null and later requests report an error or send nothing. login and share store their listener,
 * check the activity and the WeChat install, then send a request. WXEntryActivity feeds the
 * response back into onLoginResult or onShareResult, which notify the stored listener. A share
 * with a remote image downloads, whitens and crops it into a thumbnail; otherwise the app icon is
 * used.
 */
package com.garvefen.sdk.wechat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.bean.SDKShareParam;
import com.garvefen.sdk.crypto.ClipboardUtil;
import com.garvefen.sdk.crypto.LogUtil;
import com.garvefen.sdk.crypto.PreferenceStore;
import com.garvefen.sdk.dialog.LoadingDialog;
import com.garvefen.sdk.listener.BindListener;
import com.garvefen.sdk.listener.ShareListener;
import com.garvefen.sdk.util.FileUtil;
import com.garvefen.sdk.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * desc   : 微信接口封装
 */
public class WeChatManager {
    private static final String TAG = "WXApi";
    /**
     * Sent as req.state of every auth request, alongside SCOPE_USERINFO as req.scope.
     */
    private static final String STATE_LOGIN = "sport_dict_wx_login";
    private static final String SCOPE_USERINFO = "snsapi_userinfo";

    /**
     * Assigned even when the constructor returned before creating api, so a first getInstance call
     * made with no live activity or no app id leaves api null for all later calls.
     */
    private static WeChatManager instance;
    private IWXAPI api;
    /**
     * Only the latest listener of each kind is kept; a second login or share before WeChat answers
     * replaces the first listener, which then receives no result.
     */
    private BindListener bindListener;
    private ShareListener shareListener;

    private WeChatManager() {
        Activity activity = GameSdkManager.getInstance().getActivity();
        if (activity != null && !activity.isFinishing()) {// 微信初始化
            final String appId = PreferenceStore.getCurrentInstance().getInitInfo().getWx_appid();
            if (TextUtils.isEmpty(appId)) {
                return;
            }
            // The false argument turns off the OpenSDK's signature check.
            api = WXAPIFactory.createWXAPI(activity, appId, false);
            api.registerApp(appId);
            // Re-registers the app id whenever WeChat broadcasts its refresh action. The receiver
            // is registered on the application, as the singleton lives as long as the process.
            activity.getApplicationContext().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    api.registerApp(appId);
                }
            }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
            Log.d(TAG, "微信初始化成功");
        }
    }

    public static WeChatManager getInstance() {
        if (instance == null) {
            instance = new WeChatManager();
        }
        return instance;
    }

    /**
     * 处理登录授权回调
     */
    public void onLoginResult(BaseResp baseResp) {
        // Only ERR_OK carries an auth code; denial, cancel and every other code all end in onError
        // and differ only in the log line.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:// 用户同意
                // The cast relies on this being a login response; WXEntryActivity calls this
                // method only for COMMAND_SENDAUTH.
                String code = ((SendAuth.Resp) baseResp).code;
                if (bindListener != null) {
                    bindListener.onSuccess(code);
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:// 用户拒绝授权
                Log.e(TAG, "微信登录拒绝");
                if (bindListener != null) {
                    bindListener.onError();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:// 用户取消
                Log.e(TAG, "微信登录关闭");
                if (bindListener != null) {
                    bindListener.onError();
                }
                break;
            default:
                Log.e(TAG, "微信登录失败，错误码：" + baseResp.errCode);
                if (bindListener != null) {
                    bindListener.onError();
                }
                break;
        }
    }

    /**
     * 发送授权
     */
    public void sendAuthRequest() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE_USERINFO;
        req.state = STATE_LOGIN;
        // With no api, the request is silently dropped; login checks api before calling this.
        if (api != null) {
            api.sendReq(req);
        }
    }

    public void login(BindListener bindListener) {
        // Stored before any check, so even a call that fails at once replaces the previous
        // listener.
        this.bindListener = bindListener;
        Activity activity = GameSdkManager.getInstance().getActivity();
        if (activity != null && !activity.isFinishing()) {
            // Each failure path reports onError right away, because no WeChat response will
            // follow.
            if (api == null) {
                ToastUtil.show(activity, "功能未初始化~");
                if (bindListener != null) {
                    bindListener.onError();
                }
                return;
            }
            if (!api.isWXAppInstalled()) {
                ToastUtil.show(activity, "应用打开失败，可能未安装此应用~");
                if (bindListener != null) {
                    bindListener.onError();
                }
                return;
            }
            sendAuthRequest();
        } else {
            if (bindListener != null) {
                bindListener.onError();
            }
        }
    }

    /**
     * 分享网页到微信好友
     */
    public void shareToSession(String title, String description, String url, byte[] thumbData) {
        sendWebpage(title, description, url, SendMessageToWX.Req.WXSceneSession, thumbData);
    }

    /**
     * 分享网页到朋友圈
     */
    public void shareToTimeline(String title, String description, String url, byte[] thumbData) {
        sendWebpage(title, description, url, SendMessageToWX.Req.WXSceneTimeline, thumbData);
    }

    /**
     * 分享网址文本内容
     */
    private void sendWebpage(String title, String description, String url, int scene, byte[] thumbData) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = description;
        // Without a thumbnail, the message keeps its default thumbData.
        if (thumbData != null) {
            msg.thumbData = thumbData;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        req.scene = scene;
        if (api != null) {
            api.sendReq(req);
        }
    }

    /**
     * 处理分享回调
     */
    public void onShareResult(BaseResp resp) {
        // Any code other than ERR_OK, including user cancel, is reported as onError.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (shareListener != null) {
                shareListener.onSuccess();
            }
        } else {
            if (shareListener != null) {
                shareListener.onError();
            }
            Log.e(TAG, "微信分享失败，错误码：" + resp.errCode);
        }
    }

    /**
     * 对应于WXEntryActivity中的OnResp(BaseResp resp)
     */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler api) {
        // Returns false when WeChat was never initialized, which makes WXEntryActivity finish
        // itself.
        return this.api != null && this.api.handleIntent(intent, api);
    }

    public void share(SDKShareParam shareParam, ShareListener sl) {
        this.shareListener = sl;
        Activity activity = GameSdkManager.getInstance().getActivity();
        LogUtil.error("doShare", shareParam.toString());
        if (activity != null && !activity.isFinishing()) {
            if (api == null) {
                ToastUtil.show(activity, "微信未初始化");
                if (sl != null) {
                    sl.onError();
                }
                return;
            }
            if (!api.isWXAppInstalled()) {
                ToastUtil.show(activity, "应用打开失败，可能未安装此应用~");
                if (sl != null) {
                    sl.onError();
                }
                return;
            }
            String imageUrl = shareParam.getImageUrl();
            // Only values starting with "http", which also covers https, start a download; a null,
            // empty or other value shares straight away with the app icon as thumbnail.
            if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http")) {
                LoadingDialog.showLoading();
                // Asynchronous chain: the download result goes to ImageDownloadCallback and the
                // decoded bitmap to BitmapLoadCallback, and both end in shareWithThumb;
                // ImageDownloadCallback dismisses the loading dialog shown above.
                FileUtil.downImageFile(imageUrl, ClipboardUtil.getFileSuffix(imageUrl), new ImageDownloadCallback(this, activity, shareParam, sl));
            } else {
                shareWithThumb(null, shareParam, sl);
            }
        } else {
            if (sl != null) {
                sl.onError();
            }
        }
    }

    /**
     * 分享
     *
     * @param thumbData  分享图标
     * @param shareParam 分享内容
     * @param sl         回调
     */
    void shareWithThumb(byte[] thumbData, SDKShareParam shareParam, ShareListener sl) {
        Activity activity = GameSdkManager.getInstance().getActivity();
        // Checked again because this can run after an asynchronous download, by which time the
        // activity may have finished.
        if (activity == null || activity.isFinishing()) {
            if (sl != null) {
                sl.onError();
            }
            return;
        }
        if (thumbData == null) {
            // A missing thumbnail is replaced by the app icon; if that also fails, thumbData stays
            // null and the message is sent without one.
            thumbData = getAppIconBytes(activity);
        }
        // Type 1 shares to a chat session; any other value goes to the timeline.
        if (shareParam.getType() == 1) {
            shareToSession(shareParam.getTitle(), shareParam.getDescription(), shareParam.getUrl(), thumbData);
        } else {
            shareToTimeline(shareParam.getTitle(), shareParam.getDescription(), shareParam.getUrl(), thumbData);
        }
    }

    /**
     * 获取app图标
     */
    private byte[] getAppIconBytes(Context context) {
        byte[] bytes = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // A failed lookup or conversion, for example an icon without an intrinsic size, is
            // caught and leaves null.
            Drawable appIcon = packageManager.getApplicationInfo(context.getPackageName(), 0).loadIcon(packageManager);
            bytes = compressThumb(drawableToBitmap(appIcon));// 处理缩略图
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 图片裁剪
     */
    byte[] compressThumb(Bitmap bitmap) {
        int resizeWidth = 0;
        int resizeHeight = 0;
        // 裁剪为正方形  宽大于高，以高为基准  宽小于高，以宽为基准
        if (bitmap.getHeight() > bitmap.getWidth()) {
            resizeWidth = bitmap.getWidth();
            resizeHeight = bitmap.getWidth();
        } else {
            resizeHeight = bitmap.getHeight();
            resizeWidth = bitmap.getHeight();
        }
        Bitmap targetBitmap = Bitmap.createBitmap(resizeWidth, resizeHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);
        Rect fromRect = new Rect(0, 0, resizeWidth, resizeHeight);
        Rect toRect = new Rect(0, 0, resizeWidth, resizeHeight);
        canvas.drawBitmap(bitmap, fromRect, toRect, null);
        // The input bitmap is recycled here, so callers must not use it afterwards; both callers
        // pass a bitmap created only for this call.
        bitmap.recycle();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        targetBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);   //100表示不进行压缩，把压缩后的数据存放到baos中
        targetBitmap.recycle();
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
        }
        return bytes;
    }

    /**
     * 将图片变为bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        // A drawable without an intrinsic size reports -1, and createBitmap then throws;
        // getAppIconBytes catches that.
        int width = drawable.getIntrinsicWidth();   //获取drawable的宽
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 应用白色处理
     *
     * @param sourceBitmap 原始彩色图片
     * @return 白化处理后的图片
     */
    public static Bitmap applyWhiteBlend(Bitmap sourceBitmap) {
        if (sourceBitmap == null) {
            return null;
        }
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        // Filled row by row, so pixel (x, y) lands at y * width + x, the layout that
        // createBitmap(int[], width, height, config) reads back.
        int[] pixels = new int[width * height];// 取得所有像素的数组，ARGB
        int pixIndex = 0;
        // ----------- 循环所有Y坐标 ------------//
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {// ----------- 循环所有X坐标-----------//
                int color = sourceBitmap.getPixel(x, y);
                color = blendPixel(color);
                pixels[pixIndex] = color;
                pixIndex++;// 水平像素数组索引值
            }
        }
        // The result is a new opaque bitmap; the source is left unchanged.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    // -----------对每个像素进行处理--------------//
    private static int blendPixel(int pixel) {
        // 把一个32位的整数color，根据位运算分解成alpha、red、green、blue
        int a = Color.alpha(pixel);
        // Alpha serves only as the blend weight and is dropped from the output, so every result
        // pixel is opaque.
        int r = Color.red(pixel);
        int g = Color.green(pixel);
        int b = Color.blue(pixel);
        // 按透明度将每种颜色与白色混合
        r = blendChannel(r, a);
        g = blendChannel(g, a);
        b = blendChannel(b, a);
        // 再将red、green、blue 合成为一个不透明的32位整数color
        return Color.rgb(r, g, b);
    }

    private static int blendChannel(int value, int alpha) {
        // Composites the channel over white as value * alpha / 255 + (255 - alpha), using integer
        // division. For example, value 100 with alpha 128 gives 12800 / 255 = 50, plus 127 = 177;
        // alpha 255 keeps the value, and alpha 0 gives 255.
        value = value * alpha / 0xff + 0xff - alpha;
        return Math.min(value, 0xff);
    }

}
