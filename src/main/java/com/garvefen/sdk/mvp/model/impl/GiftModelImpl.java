/*
 * Fetches gifts through SdkApi by wrapping each ValueResultCallback in an anonymous
 * ValueJsonCallback subclass, which forwards the parsed data.
 */
package com.garvefen.sdk.mvp.model.impl;

import com.garvefen.sdk.api.SdkApi;
import com.garvefen.sdk.bean.GiftInfo;
import com.garvefen.sdk.callback2.ValueResultCallback;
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
    public void fetchGiftInfo(int giftId, final ValueResultCallback<GiftInfo> callback) {
        // The empty braces make an anonymous subclass. ValueJsonCallback is abstract and takes its
        // data type from the subclass declaration, here GiftInfo.
        SdkApi.receiveGift(giftId, new ValueJsonCallback<GiftInfo>(callback) {
        });
    }

    @Override
    public void fetchGiftList(final ValueResultCallback<List<GiftInfo>> callback) {
        // The subclass carries the full List<GiftInfo> type, so the data arrives as a list of gift
        // objects.
        SdkApi.getGiftList(new ValueJsonCallback<List<GiftInfo>>(callback) {
        });
    }
}
