// Stand-in for the carrier auth SDK's theme of its login page (com.cmic.sso.sdk.view.a_2) and its
// builder b_2, which are not available here. The builder keeps the arguments of each setter under
// the setter's name; Z() gives a theme holding a copy of them.
package com.cmic.sso.sdk.view;

import java.util.LinkedHashMap;
import java.util.Map;

public class a_2 {

    private final Map<String, Object[]> values;

    private a_2(Map<String, Object[]> values) {
        this.values = new LinkedHashMap<>(values);
    }

    /**
     * Arguments last given to the builder's setter of that name, null when it was not called.
     */
    public Object[] get(String setter) {
        return values.get(setter);
    }

    public static class b_2 {

        private final Map<String, Object[]> values = new LinkedHashMap<>();

        public b_2() {
        }

        private b_2 put(String setter, Object... args) {
            values.put(setter, args);
            return this;
        }

        public b_2 Y0(int color, boolean flag) {
            return put("Y0", color, flag);
        }

        public b_2 W0(int size) {
            return put("W0", size);
        }

        public b_2 U0(int value) {
            return put("U0", value);
        }

        public b_2 V0(int value) {
            return put("V0", value);
        }

        public b_2 I0(int value, int resId) {
            return put("I0", value, resId);
        }

        public b_2 L0(int first, int second) {
            return put("L0", first, second);
        }

        public b_2 P0(String text, int margin, int size, boolean flag) {
            return put("P0", text, margin, size, flag);
        }

        public b_2 M0(int value) {
            return put("M0", value);
        }

        public b_2 N0(int color) {
            return put("N0", color);
        }

        public b_2 J0(d listener) {
            return put("J0", listener);
        }

        public b_2 u0(String first, String second) {
            return put("u0", first, second);
        }

        public b_2 v0(String first, String second) {
            return put("v0", first, second);
        }

        public b_2 t0(int layoutResId) {
            return put("t0", layoutResId);
        }

        public a_2 Z() {
            return new a_2(values);
        }
    }
}
