// Stand-in for the Douyin open SDK (com.bytedance.sdk.open.aweme), which is not available here.
// Only the members com.bytedance.sdk.open.tt.e uses: checks of the installed app against the
// package name, version and signature a subclass names. An app's version for an entry activity is
// the integer meta-data SDK_VERSION_KEY on that activity; its signature is the lower-case hex MD5 of
// its first signing certificate.
package com.bytedance.sdk.open.aweme.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public abstract class BaseCheckHelperImpl {

    public static final String SDK_VERSION_KEY = "BD_PLATFORM_SDK_VERSION";

    public static final String REMOTE_AUTH_ENTRY_ACTIVITY = ".openauthorize.AwemeAuthorizedActivity";
    public static final String REMOTE_SHARE_ACTIVITY = ".share.SystemShareActivity";
    public static final String REMOTE_SHARE_CONTACTS_ACTIVITY = ".share.ShareToContactsActivity";
    public static final String REMOTE_SHARE_RECORD_ACTIVITY = ".share.ShareRecordActivity";
    public static final String REMOTE_COMMON_ABILITY_ACTIVITY = ".openability.CommonAbilityActivity";

    protected final Context mContext;

    public BaseCheckHelperImpl(Context context) {
        mContext = context;
    }

    protected abstract int getAuthRequestApi();

    public abstract String getPackageName();

    public abstract String getSignature();

    public String getRemoteAuthEntryActivity() {
        return REMOTE_AUTH_ENTRY_ACTIVITY;
    }

    public abstract String buildComponentClassName(String packageName, String className);

    public boolean isAppInstalled() {
        try {
            return mContext.getPackageManager().getPackageInfo(getPackageName(), 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether the app's entry activity declares at least the given version.
     */
    public boolean isAppSupportAPI(String packageName, String activity, int requiredApi) {
        ComponentName component = new ComponentName(packageName, buildComponentClassName(packageName, activity));
        try {
            ActivityInfo info = mContext.getPackageManager().getActivityInfo(component, PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.getInt(SDK_VERSION_KEY, 0) >= requiredApi;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public abstract boolean isShareSupportFileProvider();

    /**
     * Whether the installed app is signed with the certificate getSignature names.
     */
    @SuppressWarnings("deprecation")
    public boolean validateSign() {
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return false;
            }
            return md5(info.signatures[0]).equals(getSignature());
        } catch (Exception e) {
            return false;
        }
    }

    private static String md5(Signature signature) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(signature.toByteArray());
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
