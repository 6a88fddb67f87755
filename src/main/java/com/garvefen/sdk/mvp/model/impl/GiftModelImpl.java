package com.garvefen.sdk.mvp.model.impl;

import com.garvefen.sdk.api.SdkApi;
import com.garvefen.sdk.bean.GiftInfo;
import com.garvefen.sdk.callback2.ValueCallback2;
import com.garvefen.sdk.framework.okhttp.callback.JsonCallback;
import com.garvefen.sdk.mvp.model.GiftModel;

import java.util.List;

/**
 * 礼包模型实现
 */
public class GiftModelImpl implements GiftModel {

    /**
     * 领取礼包，返回带兑换码的礼包信息
     */
    @Override
    public void fetchGiftInfo(int giftId, final ValueCallback2<GiftInfo> callback) {
        SdkApi.receiveGift(giftId, new JsonCallback<GiftInfo>() {
            @Override
            public void onResponse(GiftInfo data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(msg);
            }
        });
    }

    @Override
    public void fetchGiftList(final ValueCallback2<List<GiftInfo>> callback) {
        SdkApi.getGiftList(new JsonCallback<List<GiftInfo>>() {
            @Override
            public void onResponse(List<GiftInfo> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(msg);
            }
        });
    }
}
