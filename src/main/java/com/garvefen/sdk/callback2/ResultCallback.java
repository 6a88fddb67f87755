/*
 * Reports an outcome: onSuccess with no data, or onError with a message.
 */
package com.garvefen.sdk.callback2;

public interface ResultCallback {
    public void onSuccess();

    public void onError(String errorMsg);
}
