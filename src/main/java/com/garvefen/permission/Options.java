package com.garvefen.permission;

import com.garvefen.permission.runtime.PermissionRequest;
import com.garvefen.permission.runtime.Runtime;
import com.garvefen.permission.source.Source;

/**
 * Wraps the Source from one with(context) call. Every runtime() call builds a new Runtime around
 * that same Source.
 */
public class Options {

    private Source mSource;

    /**
     * Package-private, so instances come only from AndPermission.with.
     */
    Options(Source source) {
        this.mSource = source;
    }

    public Runtime runtime() {
        return new Runtime(mSource);
    }

    /**
     * Request permission to enter the request executor.
     *
     * @param permissions The set of permissions requested.
     * @return {@link PermissionRequest}.
     * @see PermissionRequest
     * @deprecated use {@link Runtime#permission(String...)} instead.
     */
    @Deprecated
    public PermissionRequest permission(String... permissions) {
        // Each deprecated call creates its own Runtime, so nothing carries over between
        // permission(...) calls.
        return runtime().permission(permissions);
    }

    /**
     * Request permission to enter the request executor.
     *
     * @param permissionGroups The set of permissions requested.
     * @return {@link PermissionRequest}.
     * @see PermissionRequest
     * @deprecated use {@link Runtime#permission(String[]...)} instead.
     */
    @Deprecated
    public PermissionRequest permission(String[]... permissionGroups) {
        return runtime().permission(permissionGroups);
    }
}
