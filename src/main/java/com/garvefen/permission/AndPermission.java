package com.garvefen.permission;

import android.content.Context;

import com.garvefen.permission.checker.PermissionChecker;
import com.garvefen.permission.checker.StandardChecker;
import com.garvefen.permission.source.ContextSource;
import com.garvefen.permission.source.Source;

import java.util.List;

/**
 * Static entry point only. One shared checker serves every hasPermissions call.
 */
public class AndPermission {

    private static final PermissionChecker PERMISSION_CHECKER = new StandardChecker();

    private AndPermission() {
    }

    /**
     * Open the right configuration page, when the user refused to when the permission, click settings open the settings for user to authorize.
     *
     * @param context to use {@link Context}.
     * @deprecated use {@link com.garvefen.permission.runtime.Runtime#setting()} instead.
     */
    @Deprecated
    public static Setting permissionSetting(Context context) {
        // Builds a fresh Options and Runtime on every call.
        return AndPermission.with(context).runtime().setting();
    }

    public static Options with(Context context) {
        return new Options(new ContextSource(context));
    }

    /**
     * Whether have requested permission.
     *
     * @param context     to use context.
     * @param permissions under test permissions.
     * @return true, authorized; otherwise you don't have.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        return PERMISSION_CHECKER.hasPermission(context, permissions);
    }

    /**
     * Whether have requested permission.
     *
     * @param context          to use context.
     * @param permissionGroups under test groups.
     * @return true, authorized; otherwise you don't have.
     */
    public static boolean hasPermissions(Context context, String[]... permissionGroups) {
        // Every group must pass, and the first failing group ends the loop. An empty argument list
        // returns true.
        for (String[] permissions : permissionGroups) {
            if (!PERMISSION_CHECKER.hasPermission(context, permissions)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Determine if there is a permission denied and don't ask again.
     *
     * @param context              The {@link Context} for Android.
     * @param deniedPermissions    Rejected permission list.
     * @return true, at least one rejected permission in rejecting permissions do not ask again;
     * otherwise not less than authorizing permissions.
     */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> deniedPermissions) {
        // Wrapping the Context in ContextSource lets both public overloads share the Source-based
        // logic.
        return hasAlwaysDeniedPermission(new ContextSource(context), deniedPermissions);
    }

    /**
     * Determine if there is a permission denied and don't ask again.
     *
     * @param context           The {@link Context} for Android.
     * @param deniedPermissions Rejected permission set.
     * @return true, at least one rejected permission in rejecting permissions do not ask again;
     * otherwise not less than authorizing permissions.
     */
    public static boolean hasAlwaysDeniedPermission(Context context, String... deniedPermissions) {
        return hasAlwaysDeniedPermission(new ContextSource(context), deniedPermissions);
    }

    /**
     * Determine if there is a permission denied and don't ask again.
     *
     * @param source            {@link Source}.
     * @param deniedPermissions Rejected permission list.
     * @return true, at least one rejected permission in rejecting permissions do not ask again;
     * otherwise not less than authorizing permissions.
     */
    private static boolean hasAlwaysDeniedPermission(Source source, List<String> deniedPermissions) {
        // A permission counts as always denied when isShowRationalePermission returns false for
        // it. Pass only permissions that were already denied, since the result rests on that call
        // alone. An empty list returns false.
        for (String permission : deniedPermissions) {
            if (!source.isShowRationalePermission(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Determine if there is a permission denied and don't ask again.
     *
     * @param source            {@link Source}.
     * @param deniedPermissions Rejected permission set.
     * @return true, at least one rejected permission in rejecting permissions do not ask again;
     * otherwise not less than authorizing permissions.
     */
    private static boolean hasAlwaysDeniedPermission(Source source, String... deniedPermissions) {
        // Mirrors the List overload; keep the two in step.
        for (String permission : deniedPermissions) {
            if (!source.isShowRationalePermission(permission)) {
                return true;
            }
        }
        return false;
    }

}
