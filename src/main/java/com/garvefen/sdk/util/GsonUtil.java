/*
 * Static helpers that turn objects into JSON text and back through one shared Gson instance.
 */
package com.garvefen.sdk.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String bean2Json(Object object) {
        return gson.toJson(object);
    }

    /**
     * 空字符串返回 null
     */
    public static <T> T json2Bean(String json, Class<T> clazz) {
        // Null and empty text both give null here, so Gson is not reached with them.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, clazz);
    }

    /**
     * 结果为 HashMap
     */
    public static <K, V> Map<K, V> json2Map(String json, Class<K> keyClass, Class<V> valueClass) {
        // getParameterized builds the HashMap<K, V> type at runtime, since generic arguments are
        // erased; unlike json2Bean, empty text is not caught first.
        return gson.fromJson(json, TypeToken.getParameterized(java.util.HashMap.class, keyClass, valueClass).getType());
    }
}
