/*
 * Forwards lifecycle calls to the popup model and confirms a popup by the id the view gives,
 * dismissing the view on success.
 */
package com.garvefen.sdk.presenter;

import com.garvefen.sdk.mvp.model.PopupModel;
import com.garvefen.sdk.mvp.view.PopupView;
import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.mvp.model.impl.PopupModelImpl;

/**
 * 弹窗Presenter
 */

public class PopupPresenter<T extends PopupView> extends BasePresenter<T> {

    private final PopupModel model = new PopupModelImpl();

    /**
     * start, stop and refresh take no callback, so nothing is reported to the view.
     */
    public void onStart() {
        model.start();
    }

    public void onStop() {
        model.stop();
    }

    public void onRefresh() {
        model.refresh();
    }

    public void confirmPopup() {
        // The id is read from the view at call time.
        model.confirm(getView().getPopupId(), new ResultCallback() {
            @Override
            public void onError(String msg) {
                getView().onError(msg);
            }

            @Override
            public void onSuccess() {
                getView().onDismiss();
            }
        });
    }
}
