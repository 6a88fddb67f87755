/*
 * Init result callbacks; Quick calls initFail itself when loading fails.
 */
package com.garvefen.quick;

public interface QuickInitListener {
    void initSuccess();

    void initFail(String msg);
}
