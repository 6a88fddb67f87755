/*
 * Shows page load progress on an optional ProgressBar and turns the page's file-input requests
 * into the ImageUploader gallery flow. Both file-chooser entry points store the page's callback in
 * ImageWebUploadUtil before opening the gallery, for it to answer later.
 */
package com.garvefen.sdk.android.widgets.x5;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import com.garvefen.sdk.android.dialog.ImageUploader;
import com.garvefen.sdk.util.ImageWebUploadUtil;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 加载进度显示在进度条上（加载完隐藏）；页面选择文件时从图库选图上传
 */
public class X5WebChromeClient extends WebChromeClient {
    private final Activity activity;
    private final ProgressBar progressBar;

    public X5WebChromeClient(Activity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        // A null progress bar is allowed; progress updates are then ignored.
        if (progressBar == null) {
            return;
        }
        if (progress >= 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        }
    }

    /**
     * Android 5.0 及以上
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // 上一次选择未回调时先回调空结果，页面才能再次选择
        ImageWebUploadUtil.onResultError(activity);
        ImageWebUploadUtil.uploadMessageAboveL = filePathCallback;
        ImageUploader.chooseImage(activity);
        // Returning true tells the web view that this client takes the request and will answer the
        // callback.
        return true;
    }

    /**
     * Android 5.0 以下
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        ImageWebUploadUtil.onResultError(activity);
        ImageWebUploadUtil.uploadMessage = uploadMsg;
        ImageUploader.chooseImage(activity);
    }
}
