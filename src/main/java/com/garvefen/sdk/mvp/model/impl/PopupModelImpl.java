/*
 * Keeps the stored init configuration fresh by re-requesting it on a repeating main-thread timer,
 * and opens a module when a pop-up is confirmed. start schedules refreshTask after
 * SdkConfig.longDelayMs. Each run refreshes and then schedules itself again, so refreshes repeat
 * until stop removes the task.
 */
package com.garvefen.sdk.mvp.model.impl;

import android.os.Handler;
import android.os.Looper;

import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.api.SdkApi;
import com.garvefen.sdk.api.SdkConfig;
import com.garvefen.sdk.bean.SDKInitInfo;
import com.garvefen.sdk.callback.LoginManager;
import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.crypto.PreferenceStore;
import com.garvefen.sdk.framework.okhttp.callback.JsonCallback;
import com.garvefen.sdk.mvp.model.PopupModel;

/**
 * 模块弹窗模型：定时刷新初始化配置中的模块，确认时打开对应模块
 */
public class PopupModelImpl implements PopupModel {

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Rescheduling from inside run keeps exactly one pending task, as long as start has cleared
     * any earlier ones.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refresh();
            handler.postDelayed(refreshTask, SdkConfig.longDelayMs);
        }
    };

    @Override
    public void start() {
        // Removing first means calling start twice does not create two parallel timers.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, SdkConfig.longDelayMs);
    }

    @Override
    public void stop() {
        handler.removeCallbacks(refreshTask);
    }

    @Override
    public void refresh() {
        // Runs without a loading indicator. Errors are ignored, so the previously stored info
        // stays in place until the next run.
        SdkApi.initApp(new JsonCallback<SDKInitInfo>() {
            @Override
            protected boolean needShowLoading() {
                return false;
            }

            @Override
            public void onResponse(SDKInitInfo data) {
                PreferenceStore.getCurrentInstance().saveInitInfo(data);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    @Override
    public void confirm(String popupId, ResultCallback callback) {
        LoginManager loginManager = GameSdkManager.getInstance().getLoginManager();
        // If no LoginManager exists yet, an initialization error is reported and no module is
        // opened.
        if (loginManager == null) {
            callback.onError("SDK尚未初始化成功");
            return;
        }
        loginManager.openModule(popupId);
        // onSuccess is reported right after openModule is called.
        callback.onSuccess();
    }
}
