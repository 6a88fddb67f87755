/*
 * Reports a bind result: success carries a text value, error carries nothing.
 */
package com.garvefen.sdk.listener;

public interface BindListener {

    void onSuccess(String text);

    void onError();
}
