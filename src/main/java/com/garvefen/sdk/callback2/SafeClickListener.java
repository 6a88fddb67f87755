/*
 * Debounces clicks: onSafeClick runs only when at least 500 ms have passed since the last accepted
 * click.
 */
package com.garvefen.sdk.callback2;

import android.view.View;

public abstract class SafeClickListener implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance: a click on one listener blocks all others for 500
     * ms.
     */
    private static long lastClickTime;

    public abstract void onSafeClick();

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= 500) {
            lastClickTime = currentTime;
            onSafeClick();
        }
    }
}
