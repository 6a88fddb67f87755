/*
 * Decides once per process whether the device looks like an emulator by testing android.os.Build
 * fields in a fixed order, and caches the answer in a static field; checkSimulator just forwards
 * to isSimulator. isSimulator checks the fingerprint, then the brand, then the model, and only
 * when all three pass does it fall through to the x86 ABI test and then the fingerprint-plus-host
 * test. getBuild is a separate helper that formats the same Build fields into a newline-separated
 * report for logging.
 */
package com.garvefen.sdk.crypto;

import android.os.Build;

import java.util.Arrays;

public class SimulatorDetector {

    /**
     * Null until the first isSimulator call finishes; afterwards it holds that result, true or
     * false, so later calls skip every Build lookup.
     */
    private static Boolean cachedSimulator;

    /**
     * 模拟器检测
     */
    public static boolean checkSimulator() {
        return isSimulator();
    }

    /**
     * 检测 OnePlus 指纹且 HOST 同时包含 test 与 nease 的构建
     */
    private static boolean isOnePlusTestBuild() {
        // Only the fingerprint is lowercased; the two host substrings are matched case-sensitively
        // against Build.HOST, and both must be present.
        String fp = Build.FINGERPRINT.toLowerCase();
        boolean result = false;
        if (fp.contains("oneplus") && Build.HOST.contains("test") && Build.HOST.contains("nease")){
            result = true;
        }
        LogUtil.debug("TAG22", "mumu9 --------> " + result);
        return result;
    }

    private static boolean isX86Abi() {
        boolean x86Check = false;
        // 首选 ABI 为 x86
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // SUPPORTED_ABIS is ordered by preference, so element 0 is the primary ABI; this check
            // runs only on API 21 through 28, and outside that range only CPU_ABI is consulted.
            String[] abis = Build.SUPPORTED_ABIS;
            if (abis != null && abis.length > 0 && abis[0].contains("x86")) {
                x86Check = true;
            }
        }
        // CPU_ABI 为 x86
        if (x86Check || Build.CPU_ABI.contains("x86")) {
            x86Check = true;
        }
        LogUtil.debug("TAG22", "x86Check --------> " + x86Check);
        return x86Check;
    }

    /**
     * Emits one "Name:value" line per field after a leading blank line; SUPPORTED_ABIS is added
     * only from API 21, where the field exists.
     */
    public static String getBuild() {
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append("Build.VERSION.SDK_INT:").append(Build.VERSION.SDK_INT).append("\n");
        sb.append("Build.FINGERPRINT:").append(Build.FINGERPRINT).append("\n");
        sb.append("Build.BRAND:").append(Build.BRAND).append("\n");
        sb.append("Build.DEVICE:").append(Build.DEVICE).append("\n");
        sb.append("Build.MODEL:").append(Build.MODEL).append("\n");
        sb.append("Build.CPU_ABI:").append(Build.CPU_ABI).append("\n");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sb.append("Build.SUPPORTED_ABIS:").append(Arrays.toString(Build.SUPPORTED_ABIS)).append("\n");
        }
        sb.append("Build.HOST:").append(Build.HOST).append("\n");
        return sb.toString();
    }

    /**
     * 模拟器检测，结果缓存
     */
    public static boolean isSimulator() {
        if (cachedSimulator != null) {
            return cachedSimulator;
        }
        boolean result = false;
        // 判断FINGERPRINT
        String fp = Build.FINGERPRINT;
        // Each fingerprint test lowercases first, so "Generic/..." matches like "generic/..."; any
        // of the prefix or three substring markers is enough.
        if (fp.toLowerCase().startsWith("generic") ||
                fp.toLowerCase().contains("userdebug") || fp.toLowerCase().contains("test-keys") || fp.toLowerCase().contains("vbox")) {
            result = true;
        }
        // 判断BRAND
        else if (Build.BRAND.toLowerCase().startsWith("generic")) {
            result = true;
        }
        // 判断MODEL
        else {
            // Reached only when the fingerprint and brand tests both fail; the helper checks below
            // run lazily, so their debug logs appear only on this path.
            String model = Build.MODEL;
            if (model.toLowerCase().contains("emulator") || model.toLowerCase().contains("mumu") || model.toLowerCase().contains("virtual")) {
                result = true;
            }
            // 判断x86 abi
            else if (isX86Abi()) {
                result = true;
            }
            // 判断 OnePlus test build
            else if (isOnePlusTestBuild()) {
                result = true;
            }
        }
        // The assignment stores and returns the result in one expression, so a negative answer is
        // cached as firmly as a positive one.
        return cachedSimulator = result;
    }

}
