package com.garvefen.permission.checker;

import android.content.Context;

/**
 * Tells whether the app holds permissions.
 */
public interface PermissionChecker {

    /**
     * Whether every one of the permissions is granted.
     *
     * @param context     to use {@link Context}.
     * @param permissions under test permissions.
     * @return true, all granted; false, at least one is not.
     */
    boolean hasPermission(Context context, String... permissions);

}
