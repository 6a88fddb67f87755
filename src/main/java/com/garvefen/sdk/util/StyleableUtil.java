/*
 * Supplies the attribute id array for the YiLePercentLayout styleable and the index of one
 * attribute within it. When BC_PERCENT_REFLEX is true, both come from MResource's reflective
 * R$styleable lookups. Otherwise the array is built from individual attr ids, and an index is
 * found by searching that array. The array is cached in a static field, so whichever path fills it
 * first serves every later call.
 */
package com.garvefen.sdk.util;

import android.content.Context;

import com.garvefen.sdk.crypto.LogUtil;

import java.util.Arrays;

/**
 * desc   : 平台特定布局资源处理工具
 */
public class StyleableUtil {
    private static final String TAG = "StyleableUtil";
    /**
     * Read on every getStyleableIntArrayIndex call, but it affects the array only until attrArray
     * has been filled.
     */
    public static boolean BC_PERCENT_REFLEX = true;// 是否使用反射
    /**
     * Stays null if the reflective lookup returns null, so that lookup is retried on the next
     * call.
     */
    private static int[] attrArray;
    private static final String ATTR = "attr";

    private static int getAttrId(Context context, String attr) {
        int resId = context.getResources().getIdentifier(attr, ATTR, context.getPackageName());
        if (resId == 0) {
            // Second attempt with the qualified "package:attr/name" string; if this also returns
            // 0, the miss is logged and 0 is returned.
            String resTypeIdentifier = context.getPackageName() + ":attr/" + attr;
            resId = context.getResources().getIdentifier(resTypeIdentifier, null, null);
        }
        if (resId == 0) {
            LogUtil.error(TAG, "错误：StyleableUtil.getAttrId: " + attr);
        }
        return resId;
    }

    /**
     * 获取styleable int[]的数组
     */
    public static int[] getStyleableIntArray(Context context) {
        if (attrArray != null) {
            return attrArray;
        }
        if (BC_PERCENT_REFLEX) {
            attrArray = MResource.getStyleableIntArray(context, "YiLePercentLayout");
            LogUtil.debug(TAG, "MResource.getStyleableIntArray == " + Arrays.toString(attrArray));
        } else {
            // The order of this list sets each attribute's index on this path; for example,
            // ylhd_layout_widthPercent, the last entry, gets index 18. An attribute that cannot be
            // resolved leaves 0 in its slot.
            attrArray = new int[]{
                    getAttrId(context, "ylhd_layout_heightPercent"),
                    getAttrId(context, "ylhd_layout_marginBottomPercent"),
                    getAttrId(context, "ylhd_layout_marginEndPercent"),
                    getAttrId(context, "ylhd_layout_marginLeftPercent"),
                    getAttrId(context, "ylhd_layout_marginPercent"),
                    getAttrId(context, "ylhd_layout_marginRightPercent"),
                    getAttrId(context, "ylhd_layout_marginStartPercent"),
                    getAttrId(context, "ylhd_layout_marginTopPercent"),
                    getAttrId(context, "ylhd_layout_maxHeightPercent"),
                    getAttrId(context, "ylhd_layout_maxWidthPercent"),
                    getAttrId(context, "ylhd_layout_minHeightPercent"),
                    getAttrId(context, "ylhd_layout_minWidthPercent"),
                    getAttrId(context, "ylhd_layout_paddingBottomPercent"),
                    getAttrId(context, "ylhd_layout_paddingLeftPercent"),
                    getAttrId(context, "ylhd_layout_paddingPercent"),
                    getAttrId(context, "ylhd_layout_paddingRightPercent"),
                    getAttrId(context, "ylhd_layout_paddingTopPercent"),
                    getAttrId(context, "ylhd_layout_textSizePercent"),
                    getAttrId(context, "ylhd_layout_widthPercent"),
            };
            LogUtil.debug(TAG, "new int[] == " + Arrays.toString(attrArray));
        }
        return attrArray;
    }

    public static int getStyleableIntArrayIndex(Context context, String name) {
        if (BC_PERCENT_REFLEX) {
            return MResource.getStyleableIntArrayIndex(context, name);
        }
        // Strips the styleable prefix to get the plain attribute name, so
        // "YiLePercentLayout_ylhd_layout_widthPercent" becomes "ylhd_layout_widthPercent", whose
        // id is then searched for in the cached array.
        name = name.replaceAll("YiLePercentLayout_", "");
        int attrIndex = getAttrId(context, name);
        int[] array = getStyleableIntArray(context);
        // Linear search by id; a name that is not found returns 0, the same as the first entry's
        // index.
        for (int i = 0; i < array.length; i++) {
            if (attrIndex == array[i]) {
                return i;
            }
        }
        return 0;
    }
}
