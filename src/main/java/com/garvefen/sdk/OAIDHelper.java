/*
 * Obtains the device OAID through the MdidSdkHelper library and delivers it as a string to an
 * OAIDListener. The constructor loads the native library and checks the library version, recording
 * any failure in isSDKError. getDeviceIds then initialises the certificate and the SDK, passing
 * itself as the IIdentifierListener. The library calls onSupport for return codes where it calls
 * back; for codes where it will not, getDeviceIds calls onSupport itself. onSupport hands its work
 * to MainThreadUtil and gives the listener either the OAID or an empty string.
 */
package com.garvefen.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garvefen.sdk.crypto.MainThreadUtil;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;

public class OAIDHelper implements IIdentifierListener {


    /**
     * Set only when InitCert succeeds, so a failed certificate init is tried again on the next
     * getDeviceIds call.
     */
    private boolean isCertInit = false;

    private final OAIDListener mOAIDListener;
    private static final String TAG = "OAIDHelper";
    private static final int HELPER_VERSION_CODE = 20230202;
    /**
     * Set by the constructor when loading the native library or reading its version constant
     * throws; getDeviceIds then bypasses the library entirely.
     */
    private boolean isSDKError = false;

    public OAIDHelper(OAIDListener listener) {
        mOAIDListener = listener;
        try {
            System.loadLibrary("msaoaidsec");
        } catch (Throwable e) {
            Log.e(TAG, "SDK System.loadLibrary Error." + e.getMessage());
            isSDKError = true;
        }
        try {
            // A version mismatch is only logged and does not set isSDKError; only a throw while
            // reading the constant does.
            if (MdidSdkHelper.SDK_VERSION_CODE != HELPER_VERSION_CODE) {
                Log.e(TAG, "SDK version not match.");
            }
        } catch (Throwable e) {
            Log.e(TAG, "SDK version UnsatisfiedLinkError." + e.getMessage());
            isSDKError = true;
        }
    }

    public void getDeviceIds(Context cxt) {
        if (isSDKError) {
            Log.e(TAG, "OAID 实例化错误：");
            // A null supplier makes onSupport report an empty OAID, so the listener still gets an
            // answer.
            onSupport(null);
            return;
        }

        if (!isCertInit) {
            isCertInit = MdidSdkHelper.InitCert(cxt, "");
            if (!isCertInit) {
                Log.e(TAG, "getDeviceIds: cert init failed");
            }
        }
        int errCode = MdidSdkHelper.InitSdk(cxt, true, this);
        IdSupplierImpl supplier = new IdSupplierImpl();

        // Stays empty for the two codes where the library calls back and for unknown codes, so
        // none of these triggers the manual callback below.
        String errMsg = "";

        // 返回码未列在下面时只打印日志
        if (errCode == 1008616) {
            errMsg = "证书未初始化或证书无效，SDK内部不会回调";
        } else if (errCode == 1008612) {
            errMsg = "不支持的设备, SDK内部不会回调";
        } else if (errCode == 1008613) {
            errMsg = "加载配置文件出错, SDK内部不会回调";
        } else if (errCode == 1008611) {
            errMsg = "不支持的设备厂商, SDK内部不会回调";
        } else if (errCode == 1008615) {
            errMsg = "sdk调用出错, SDK内部不会回调";
        } else if (errCode == 1008614) {
            Log.i(TAG, "获取接口是异步的，SDK内部会回调");
        } else if (errCode == 1008610) {
            Log.i(TAG, "获取接口是同步的，SDK内部会回调");
        } else {
            Log.e(TAG, "getDeviceIds: unknown code: " + errCode);
        }

        // SDK不会回调时，手动回调一次
        if (!TextUtils.isEmpty(errMsg)) {
            Log.e(TAG, errMsg);
            onSupport(supplier);
        }
    }


    @Override
    public void onSupport(IdSupplier idSupplier) {
        MainThreadUtil.runOnMainThread(null, new Runnable() {
            @Override
            public void run() {
                // With no listener the result is dropped; every other branch calls onDeviceId
                // exactly once.
                if (mOAIDListener == null) {
                    Log.e(TAG, "onSupport: callbackListener is null");
                    return;
                }
                String oaid = "";
                if (idSupplier == null) {
                    Log.e(TAG, "onSupport: supplier is null");
                    mOAIDListener.onDeviceId(oaid);
                    return;
                }

                boolean isSupported = idSupplier.isSupported();
                Log.d(TAG, "isSupported: " + isSupported);
                if (!isSupported) {
                    mOAIDListener.onDeviceId(oaid);
                    return;
                }

                oaid = idSupplier.getOAID();

                Log.d(TAG, "supplier.getOAID(): " + oaid);
                // 全零的OAID视为无效
                if (!TextUtils.isEmpty(oaid) && oaid.equals("00000000-0000-0000-0000-000000000000")) {
                    oaid = "";
                }
                mOAIDListener.onDeviceId(oaid);
            }
        });
    }

    public interface OAIDListener {
        void onDeviceId(String oaid);
    }
}
