// Stand-in for the Douyin open SDK (com.bytedance.sdk.open.aweme), which is not available here.
// Only the member com.bytedance.sdk.open.tt.e calls.
package com.bytedance.sdk.open.aweme.utils;

public class AppUtil {

    /**
     * A class name that starts with "." is taken as relative to the package; any other is used as
     * given.
     */
    public static String buildComponentClassName(String packageName, String className) {
        if (className.startsWith(".")) {
            return packageName + className;
        }
        return className;
    }
}
