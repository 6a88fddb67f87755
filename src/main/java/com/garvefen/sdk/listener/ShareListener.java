/*
 * Reports whether a share succeeded or failed, with no further details.
 */
package com.garvefen.sdk.listener;

public interface ShareListener {
    public void onSuccess();

    public void onError();
}
