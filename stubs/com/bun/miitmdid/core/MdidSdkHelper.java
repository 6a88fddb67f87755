// Stand-in for the MSA (Mobile Security Alliance) OAID SDK, which is not available here (the real
// one needs its native library and a vendor identifier service on the device). Only the members
// OAIDHelper calls. No device here gives an OAID, so InitSdk answers as the SDK does for an
// unsupported device, with a return code and no callback.
package com.bun.miitmdid.core;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    public static final int SDK_VERSION_CODE = 20230202;

    /** 证书未初始化或证书无效 */
    private static final int INIT_ERROR_CERT_ERROR = 1008616;
    /** 不支持的设备 */
    private static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private static boolean certValid = false;

    /**
     * Accepts a PEM certificate text; anything else (an empty text included) is refused.
     */
    public static boolean InitCert(Context context, String cert) {
        certValid = !TextUtils.isEmpty(cert) && cert.contains("-----BEGIN CERTIFICATE-----")
                && cert.contains("-----END CERTIFICATE-----");
        return certValid;
    }

    /**
     * Without a valid certificate the SDK refuses; with one, the device is still unsupported
     * here. Either way the listener is not called.
     */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (!certValid) {
            return INIT_ERROR_CERT_ERROR;
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
