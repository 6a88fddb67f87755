// Stand-in for the carrier quick-login SDK's log helper (com.sdk.auth.common.Log2), which is not
// available here: writes to the Android log.
package com.sdk.auth.common;

import android.util.Log;

public final class Log2 {
    private static final String TAG = "SdkAuth";

    private Log2() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
