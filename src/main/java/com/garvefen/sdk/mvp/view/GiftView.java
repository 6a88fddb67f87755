/*
 * Displays either one gift's info or the whole gift list.
 */
package com.garvefen.sdk.mvp.view;

import com.garvefen.sdk.bean.GiftInfo;

import java.util.List;

/**
 * 礼包View
 */
public interface GiftView extends DialogView {

    void showGiftInfo(GiftInfo giftInfo);

    void showGiftList(List<GiftInfo> giftList);
}
