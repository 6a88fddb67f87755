// Stand-in for the Douyin open SDK (com.bytedance.sdk.open.aweme), which is not available here.
// Only the member com.bytedance.sdk.open.tt.e calls.
package com.bytedance.sdk.open.aweme.commonability;

public class CommonAbility {

    /**
     * The version of the app's common-ability entry that an ability needs. This stand-in knows the
     * abilities 1 to 3, each first served at the entry version of the same number; an unknown
     * ability needs a version no app has.
     */
    public static int supportApi(int ability) {
        if (ability >= 1 && ability <= 3) {
            return ability;
        }
        return Integer.MAX_VALUE;
    }
}
