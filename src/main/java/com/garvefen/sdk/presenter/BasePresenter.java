package com.garvefen.sdk.presenter;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Presenter基类
 */

public class BasePresenter<T> {

    /**
     * Held weakly so the view is not kept alive by the presenter. attachView must run before
     * getView or detachView, because view starts null.
     */
    private WeakReference<T> view;

    /**
     * Stands in for the view once it is detached or collected, so an answer that arrives later
     * does nothing: its calls return null, false or 0.
     */
    private T detached;

    @SuppressWarnings("unchecked")
    public void attachView(T view) {
        this.view = new WeakReference<>(view);
        Set<Class<?>> types = new LinkedHashSet<>();
        for (Class<?> type = view.getClass(); type != null; type = type.getSuperclass()) {
            types.addAll(Arrays.asList(type.getInterfaces()));
        }
        this.detached = (T) Proxy.newProxyInstance(view.getClass().getClassLoader(), types.toArray(new Class<?>[0]),
                (proxy, method, args) -> method.getReturnType().isPrimitive() && method.getReturnType() != void.class
                        ? Array.get(Array.newInstance(method.getReturnType(), 1), 0) : null);
    }

    protected T getView() {
        T attached = view.get();
        return attached != null ? attached : detached;
    }

    public void detachView() {
        view.clear();
    }
}
