/*
 * Receives the result of downloading a share image and carries the share forward. A downloaded
 * file path is handed to GlideUtil for decoding into a BitmapLoadCallback, which reads this
 * object's fields. A download failure shares at once with no thumbnail, which shareWithThumb
 * replaces with the app icon.
 */
package com.garvefen.sdk.wechat;

import android.app.Activity;

import com.garvefen.sdk.bean.SDKShareParam;
import com.garvefen.sdk.callback2.ValueResultCallback;
import com.garvefen.sdk.crypto.LogUtil;
import com.garvefen.sdk.dialog.LoadingDialog;
import com.garvefen.sdk.listener.ShareListener;
import com.garvefen.sdk.util.GlideUtil;

class ImageDownloadCallback implements ValueResultCallback<String> {
    final WeChatManager manager;
    final Activity activity;
    final SDKShareParam param;
    final ShareListener listener;

    ImageDownloadCallback(WeChatManager manager, Activity activity, SDKShareParam param, ShareListener listener) {
        this.manager = manager;
        this.activity = activity;
        this.param = param;
        this.listener = listener;
    }

    @Override
    public void onError(String error) {
        // Both outcomes close the loading dialog that share opened before starting the download.
        LoadingDialog.dismissLoading();
        LogUtil.error("doShare", "分享图片下载失败");
        manager.shareWithThumb(null, param, listener);
    }

    @Override
    public void onSuccess(String dstPath) {
        LogUtil.error("doShare", "分享图片下载成功：" + dstPath);
        LoadingDialog.dismissLoading();
        GlideUtil.loadBitmap(activity, dstPath, new BitmapLoadCallback(this));
    }

}
