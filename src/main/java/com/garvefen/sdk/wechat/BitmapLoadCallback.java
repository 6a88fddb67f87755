/*
 * Final step of an image share: the decoded bitmap is whitened over transparent pixels, cropped to
 * a square PNG thumbnail and passed with the share parameters to WeChatManager.shareWithThumb. The
 * activity, manager, parameters and listener all come from the ImageDownloadCallback that created
 * this callback.
 */
package com.garvefen.sdk.wechat;

import android.graphics.Bitmap;

import com.garvefen.sdk.callback2.ValueResultCallback;
import com.garvefen.sdk.listener.ShareListener;
import com.garvefen.sdk.util.ToastUtil;

class BitmapLoadCallback implements ValueResultCallback<Bitmap> {
    final ImageDownloadCallback downloadCallback;

    BitmapLoadCallback(ImageDownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    @Override
    public void onError(String error) {
        // A decode failure ends the share with an error, whereas a failed download still shares,
        // using the app icon.
        ToastUtil.show(downloadCallback.activity, error);
        ShareListener listener = downloadCallback.listener;
        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public void onSuccess(Bitmap src) {
        Bitmap result = WeChatManager.applyWhiteBlend(src);// 图片白化
        byte[] thumbData = downloadCallback.manager.compressThumb(result);// 处理缩略图
        downloadCallback.manager.shareWithThumb(thumbData, downloadCallback.param, downloadCallback.listener);
    }

}
