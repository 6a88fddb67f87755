/*
 * Checks whether one fixed target package, identified by its package name and signature, is
 * installed and exposes a given remote activity at a high enough API version. Each check calls
 * isAppInstalled first and stops there if it fails. It then calls isAppSupportAPI on a chosen
 * activity and version, and the auth-type checks also require validateSign. The two-argument a()
 * picks the activity from the request type, while d(), e(), b(), c() and
 * isShareSupportFileProvider each fix one activity and one version.
 */
package com.bytedance.sdk.open.tt;

import android.content.Context;

import com.bytedance.sdk.open.aweme.base.BaseCheckHelperImpl;
import com.bytedance.sdk.open.aweme.commonability.CommonAbility;
import com.bytedance.sdk.open.aweme.utils.AppUtil;

public class e
        extends BaseCheckHelperImpl
{
    public e(Context context)
    {
        super(context);
    }

    @Override
    protected int getAuthRequestApi()
    {
        return 1;
    }

    @Override
    public String getPackageName()
    {
        return "com.ss.android.ugc.aweme";
    }

    @Override
    public String getSignature()
    {
        return "aea615ab910015038f73c47e45d21466";
    }

    /**
     * Minimum version that e() requires of the auth entry activity.
     */
    public int a()
    {
        return 6;
    }

    /**
     * Maps the ability id to an API version through CommonAbility and checks that version against
     * the common-ability activity.
     */
    public boolean a(int ability)
    {
        int supportApi = CommonAbility.supportApi(ability);
        return isAppInstalled() && isAppSupportAPI(getPackageName(), BaseCheckHelperImpl.REMOTE_COMMON_ABILITY_ACTIVITY, supportApi);
    }

    /**
     * Types 1 to 5 each select one remote activity; any other type returns false without checking
     * whether the app is installed.
     */
    public boolean a(int apiType, int apiVersion)
    {
        switch (apiType)
        {
            case 1:
                // Only the auth type also checks the app signature, and it does so after the
                // installed and version tests pass.
                return isAppInstalled() && isAppSupportAPI(getPackageName(), getRemoteAuthEntryActivity(), apiVersion) && validateSign();
            case 2:
                // these versions are served by the auth entry activity, offset by 10000
                if (apiVersion == 10003 || apiVersion == 10007 || apiVersion == 10008)
                {
                    // For example, type 2 with version 10007 checks the auth entry activity
                    // against version 7, the same test isShareSupportFileProvider makes.
                    return isAppInstalled() && isAppSupportAPI(getPackageName(), getRemoteAuthEntryActivity(), apiVersion - 10000);
                }
                return isAppInstalled() && isAppSupportAPI(getPackageName(), BaseCheckHelperImpl.REMOTE_SHARE_ACTIVITY, apiVersion);
            case 3:
                return isAppInstalled() && isAppSupportAPI(getPackageName(), BaseCheckHelperImpl.REMOTE_SHARE_CONTACTS_ACTIVITY, apiVersion);
            case 4:
                return isAppInstalled() && isAppSupportAPI(getPackageName(), BaseCheckHelperImpl.REMOTE_SHARE_RECORD_ACTIVITY, apiVersion);
            case 5:
                return isAppInstalled() && isAppSupportAPI(getPackageName(), BaseCheckHelperImpl.REMOTE_COMMON_ABILITY_ACTIVITY, apiVersion);
            default:
                return false;
        }
    }

    @Override
    public String buildComponentClassName(String packageName, String className)
    {
        return AppUtil.buildComponentClassName(packageName, className);
    }

    public boolean d()
    {
        return (isAppInstalled()) && (isAppSupportAPI(getPackageName(), getRemoteAuthEntryActivity(), 8));
    }

    public boolean e()
    {
        // Same as type 1 of a(int, int), but the version comes from a() instead of the caller.
        return (isAppInstalled()) && (isAppSupportAPI(getPackageName(), getRemoteAuthEntryActivity(), a())) && (validateSign());
    }

    public boolean b()
    {
        return (isAppInstalled()) && (isAppSupportAPI(getPackageName(), BaseCheckHelperImpl.REMOTE_SHARE_RECORD_ACTIVITY, 1));
    }

    public boolean c()
    {
        return (isAppInstalled()) && (isAppSupportAPI(getPackageName(), BaseCheckHelperImpl.REMOTE_SHARE_ACTIVITY, 3));
    }

    @Override
    public boolean isShareSupportFileProvider()
    {
        return (isAppInstalled()) && (isAppSupportAPI(getPackageName(), getRemoteAuthEntryActivity(), 7));
    }
}
