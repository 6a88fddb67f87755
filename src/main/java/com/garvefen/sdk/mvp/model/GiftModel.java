/*
 * Declares gift lookups: one gift by id or the whole list, each delivered as a typed value through
 * ValueResultCallback.
 */
package com.garvefen.sdk.mvp.model;

import com.garvefen.sdk.bean.GiftInfo;
import com.garvefen.sdk.callback2.ValueResultCallback;

import java.util.List;

/**
 * 礼包模型
 */
public interface GiftModel {

    void fetchGiftInfo(int giftId, ValueResultCallback<GiftInfo> callback);

    void fetchGiftList(ValueResultCallback<List<GiftInfo>> callback);
}
