package com.garvefen.permission;

/**
 * Operating the action of authorization.
 *
 * @param <T> Permissions or permission group.
 */
public interface Action<T> {

    /**
     * Authorized success.
     *
     * @param data Permissions or permission group.
     */
    void onAction(T data);

}
