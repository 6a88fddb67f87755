package com.garvefen.permission;

import android.content.Context;

/**
 * High expectations permissions or permission group.
 */
public interface Rationale<T> {

    /**
     * Requesting a permission will be called when the rejection is made again, but will not need to be called. But will called back when "Don't Ask Again".
     *
     * @param context   to use {@link Context}
     * @param data      expecting permission or group of permissions.
     * @param executor  executor to resend the request for permission or give up this permission request.
     */
    void showRationale(Context context, T data, RequestExecutor executor);

}
