/*
 * Fetches an H5 popup, confirms it and loads its image for an H5PopView. Each result calls a
 * separate view method: showH5Pop, onConfirmSuccess or onShow. Errors from all three go to
 * onError.
 */
package com.garvefen.sdk.presenter;

import com.garvefen.sdk.mvp.model.H5PopModel;
import com.garvefen.sdk.mvp.view.H5PopView;
import com.garvefen.sdk.bean.H5PopInfo;
import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.callback2.ValueResultCallback;
import com.garvefen.sdk.mvp.model.impl.H5PopModelImpl;

/**
 * H5弹窗Presenter
 */

public class H5PopPresenter<T extends H5PopView> extends BasePresenter<T> {

    private final H5PopModel model = new H5PopModelImpl();

    public void fetchH5Pop() {
        model.fetchH5Pop(new ValueResultCallback<H5PopInfo>() {
            @Override
            public void onError(String msg) {
                getView().onError(msg);
            }

            @Override
            public void onSuccess(H5PopInfo value) {
                getView().showH5Pop(value);
            }
        });
    }

    public void confirmH5Pop() {
        // Key and value are read from the view when this runs; if the view is already detached,
        // both come back null from getView's proxy.
        model.confirmH5Pop(getView().getPopupKey(), getView().getPopupValue(), new ResultCallback() {
            @Override
            public void onError(String msg) {
                getView().onError(msg);
            }

            @Override
            public void onSuccess() {
                getView().onConfirmSuccess();
            }
        });
    }

    /**
     * Loads the view's image url into its ImageView; the view is shown once the image is ready.
     */
    public void loadImage() {
        // The ImageView and URL are read from the view at call time; on failure the view is not
        // shown.
        model.loadImage(getView().getImageView(), getView().getImageUrl(), new ResultCallback() {
            @Override
            public void onError(String msg) {
                getView().onError(msg);
            }

            @Override
            public void onSuccess() {
                getView().onShow();
            }
        });
    }
}
