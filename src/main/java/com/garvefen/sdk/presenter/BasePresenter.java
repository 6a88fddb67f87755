package com.garvefen.sdk.presenter;

import java.lang.ref.WeakReference;

/**
 * Presenter基类
 */

public class BasePresenter<T> {

    /**
     * Held weakly so the view is not kept alive by the presenter. attachView must run before
     * getView or detachView, because view starts null.
     */
    private WeakReference<T> view;

    public void attachView(T view) {
        this.view = new WeakReference<>(view);
    }

    protected T getView() {
        return view.get();
    }

    public void detachView() {
        view.clear();
    }
}
