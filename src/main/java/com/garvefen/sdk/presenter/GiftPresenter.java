/*
 * Fetches a single gift or the gift list through the gift model and shows the result on a
 * GiftView, sending any failure message to onError.
 */
package com.garvefen.sdk.presenter;

import com.garvefen.sdk.mvp.model.GiftModel;
import com.garvefen.sdk.mvp.view.GiftView;
import com.garvefen.sdk.bean.GiftInfo;
import com.garvefen.sdk.callback2.ValueResultCallback;
import com.garvefen.sdk.mvp.model.impl.GiftModelImpl;

import java.util.List;

/**
 * 礼包Presenter
 */

public class GiftPresenter<T extends GiftView> extends BasePresenter<T> {

    private final GiftModel model = new GiftModelImpl();

    public void fetchGiftInfo(int giftId) {
        // The gift id is passed through without a range check.
        model.fetchGiftInfo(giftId, new ValueResultCallback<GiftInfo>() {
            @Override
            public void onError(String msg) {
                getView().onError(msg);
            }

            @Override
            public void onSuccess(GiftInfo value) {
                getView().showGiftInfo(value);
            }
        });
    }

    public void fetchGiftList() {
        model.fetchGiftList(new ValueResultCallback<List<GiftInfo>>() {
            @Override
            public void onError(String msg) {
                getView().onError(msg);
            }

            @Override
            public void onSuccess(List<GiftInfo> value) {
                // The list is shown as the model returns it; an empty or null list is not handled
                // here.
                getView().showGiftList(value);
            }
        });
    }
}
