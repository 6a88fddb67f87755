/*
 * Looks up Android resource ids by name at run time instead of through compile-time R constants.
 * The typed getters all pass through getResId. It first asks Resources.getIdentifier in the host
 * package. On a 0 result it logs the expected R path and reads the static field from the R inner
 * class under SDK_PACKAGE_NAME by reflection. getLayoutId uses a single qualified-name lookup with
 * no reflective fallback. The two styleable getters read R$styleable fields reflectively, trying
 * the host package before the SDK package.
 */
package com.garvefen.sdk.util;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * desc   : 资源转换类
 */
public class MResource {
    private static final String TAG = MResource.class.getName();
    /**
     * Package whose R inner classes serve as the reflective fallback when a lookup in the host
     * package finds nothing.
     */
    private static final String SDK_PACKAGE_NAME = "com.garvefen.sdk";
    private static final String DRAWABLE = "drawable";
    private static final String LAYOUT = "layout";
    private static final String ID = "id";
    private static final String STYLE = "style";
    private static final String STRING = "string";
    private static final String COLOR = "color";
    private static final String ANIM = "anim";

    public static int getAnimId(Context context, String name) {
        return getResId(context, name, ANIM);
    }

    public static int getColorsId(Context context, String name) {
        return getResId(context, name, COLOR);
    }

    public static int getDrawableId(Context context, String name) {
        return getResId(context, name, DRAWABLE);
    }

    public static int getId(Context context, String name) {
        return getResId(context, name, ID);
    }

    public static int getLayoutId(Context context, String name) {
        // The qualified form carries package and type in the string, so the other two arguments
        // are null; for package com.example and name garvefen_toast it asks for
        // "com.example:layout/garvefen_toast". A miss is only logged, and 0 is returned to the
        // caller.
        String resTypeIdentifier = context.getPackageName() + ":layout/" + name;
        int resId = context.getResources().getIdentifier(resTypeIdentifier, null, null);
        if (resId == 0) {
            Log.e(TAG, "错误：" + name);
        }
        return resId;
    }

    private static int getResId(Context context, String name, String resType) {
        int resId = context.getResources().getIdentifier(name, resType, context.getPackageName());
        // getIdentifier returns 0 when nothing matches, and that is what triggers the reflective
        // fallback; the fallback also yields 0 when it fails, so callers can still receive 0.
        if (resId == 0) {
            Log.e(TAG, context.getPackageName() + ".R." + resType + "." + name);
            resId = MResource.getResId(resType, name);
        }
        return resId;
    }

    public static int getStringId(Context context, String name) {
        return getResId(context, name, STRING);
    }

    public static int getStyleId(Context context, String name) {
        return getResId(context, name, STYLE);
    }

    // 通过反射获取资源id(类名，属性名)
    private static int getResId(String className, String paramName) {
        // className is the R inner class suffix, e.g. "drawable" gives
        // com.garvefen.sdk.R$drawable. Any failure (no class, no field, not an int) returns 0.
        try {
            Class<?> r = Class.forName(SDK_PACKAGE_NAME + ".R$" + className);

            // 获取内部类里面的属性
            Field f = r.getField(paramName);

            // 获取属性值
            return f.getInt(r);
        } catch (Exception e) {
            Log.e(TAG, "缺少" + paramName + "文件!");
            return 0;
        }
    }

    /**
     * 获取styleable int[]的数组
     */
    public static int[] getStyleableIntArray(Context context, String name) {
        if (context == null) {
            return null;
        }
        int[] r = null;
        try {
            // The field is static, so get(null) reads it; catching Throwable sends a missing
            // class, a missing field or a value that is not an int[] on to the SDK package lookup.
            Field field = Class.forName(context.getPackageName() + ".R$styleable").getDeclaredField(name);
            r = (int[]) field.get(null);
        } catch (Throwable th) {
            try {
                Field field = Class.forName(SDK_PACKAGE_NAME + ".R$styleable").getDeclaredField(name);
                r = (int[]) field.get(null);
            } catch (Throwable th1) {
                // Both lookups failed, so null is returned.
                Log.e(TAG, "StyleableIntArray Name:" + name);
            }
        }
        return r;
    }

    public static int getStyleableIntArrayIndex(Context context, String name) {
        if (context == null) {
            return 0;
        }
        int r = 0;
        try {
            Field field = Class.forName(context.getPackageName() + ".R$styleable").getDeclaredField(name);
            // The cast unboxes the field's Integer value; if both lookups fail, 0 is returned, the
            // same value as a genuine first index.
            r = (int) field.get(null);
        } catch (Throwable th) {
            try {
                Field field = Class.forName(SDK_PACKAGE_NAME + ".R$styleable").getDeclaredField(name);
                r = (int) field.get(null);
            } catch (Throwable th1) {
                Log.e(TAG, "StyleableIntArrayIndex Name:" + name);
            }
        }
        return r;
    }
}
