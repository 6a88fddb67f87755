/*
 * Loads two native libraries at class initialization when the ABI is supported, and exposes native
 * encode and decode through a lazily created shared instance.
 */
package com.garvefen.sdk.util;

import com.garvefen.sdk.crypto.AuthCodeUtil;

public class BCUtils {

    private static BCUtils instance;
    public static boolean librariesLoaded = false;

    static {
        try {
            if (AuthCodeUtil.isSupportedAbi()) {
                System.loadLibrary("crypto");
                System.loadLibrary("bc");
                librariesLoaded = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            librariesLoaded = false;
        }
    }

    public static BCUtils getInstance() {
        if (instance == null) {
            instance = new BCUtils();
        }
        return instance;
    }

    public native byte[] encode(byte[] data);

    public native byte[] decode(byte[] data);
}
