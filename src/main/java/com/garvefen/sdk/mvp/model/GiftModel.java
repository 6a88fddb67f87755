package com.garvefen.sdk.mvp.model;

import com.garvefen.sdk.bean.GiftInfo;
import com.garvefen.sdk.callback2.ValueCallback2;

import java.util.List;

/**
 * 礼包模型
 */
public interface GiftModel {

    void fetchGiftInfo(int giftId, ValueCallback2<GiftInfo> callback);

    void fetchGiftList(ValueCallback2<List<GiftInfo>> callback);
}
