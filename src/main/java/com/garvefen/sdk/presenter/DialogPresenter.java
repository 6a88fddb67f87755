/*
 * Sends a confirm request through the dialog model and passes the answer to a DialogView.
 */
package com.garvefen.sdk.presenter;

import com.garvefen.sdk.mvp.model.DialogModel;
import com.garvefen.sdk.mvp.view.DialogView;
import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.mvp.model.impl.DialogModelImpl;

/**
 * 弹窗确认Presenter
 */

public class DialogPresenter<T extends DialogView> extends BasePresenter<T> {

    private final DialogModel model = new DialogModelImpl();

    /**
     * Nothing is read from the view; the model call takes only the callback.
     */
    public void confirm() {
        // Errors reach the view; the view is dismissed only on success.
        model.confirm(new ResultCallback() {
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
