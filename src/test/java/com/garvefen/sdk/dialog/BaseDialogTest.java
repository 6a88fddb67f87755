/*
 * Checks the shared dialog behaviour. PermissionDialog and LoadingDialog are shown through static
 * methods that keep a cached instance: back cancels PermissionDialog but not LoadingDialog, and
 * both are built again on a new activity once the old one finishes. The last test checks that a
 * presenter answer after detachView produces no toast. setUp runs init before every test so an
 * activity and SDK are ready.
 */
package com.garvefen.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.garvefen.sdk.SdkTestBase;
import com.garvefen.sdk.util.MResource;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BaseDialogTest extends SdkTestBase {

    @Before
    public void setUp() {
        init();
    }

    @Test
    public void permissionDialogHasItsViewsBeforeShowAndClosesOnBack() {
        PermissionDialog.showPermission("存储权限", "用于下载缓存文件");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog);
        assertTrue(dialog.isShowing());
        // The views are filled at show time, so they can be read straight after showPermission.
        TextView title = dialog.findViewById(MResource.getId(activity, "bc_permission_title"));
        TextView content = dialog.findViewById(MResource.getId(activity, "bc_permission_content"));
        assertEquals("存储权限", title.getText().toString());
        assertEquals("用于下载缓存文件", content.getText().toString());
        assertEquals(activity, ((PermissionDialog) dialog).getHostActivity());

        // cancelable by default
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());

        PermissionDialog.showPermission("相机权限", "用于上传头像");
        // A second showPermission shows the same dialog object again and updates it in place,
        // since the title view held from before now reads the new title.
        assertTrue(dialog.isShowing());
        assertEquals("相机权限", title.getText().toString());
        PermissionDialog.dismissPermission();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingDialogIsNotCancelableAndDestroyDropsTheInstance() {
        // Destroying first means the test starts without a loading dialog cached by an earlier
        // test.
        LoadingDialog.destroy();
        LoadingDialog.showLoading();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        assertTrue(loading.isShowing());

        // Back is ignored because the loading dialog is not cancelable.
        loading.onBackPressed();
        assertTrue(loading.isShowing());

        LoadingDialog.destroy();
        assertFalse(loading.isShowing());
        LoadingDialog.showLoading();
        // destroy dropped the cached instance, so the next showLoading builds a new dialog.
        assertNotSame(loading, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        LoadingDialog.destroy();
    }

    @Test
    public void dialogsOfAFinishedActivityAreBuiltAgainOnTheNewOne() {
        LoadingDialog.showLoading();
        LoadingDialog.dismissLoading();
        PermissionDialog.showPermission("存储权限", "用于下载缓存文件");
        PermissionDialog.dismissPermission();
        // Both dialogs are dismissed but still cached when the activity finishes; showing them
        // after the new init must bind them to the new activity.
        activity.finish();
        activity = start(Game.class, null);
        init();

        LoadingDialog.showLoading();
        assertSame(activity, ((LoadingDialog) ShadowDialog.getLatestDialog()).getHostActivity());
        LoadingDialog.dismissLoading();
        PermissionDialog.showPermission("相机权限", "用于上传头像");
        assertSame(activity, ((PermissionDialog) ShadowDialog.getLatestDialog()).getHostActivity());
    }

    @Test
    public void answerForADetachedViewIsDropped() {
        // The presenter is detached before the click, so the request's answer finds no view and no
        // toast is shown.
        ForgetDialog forget = new ForgetDialog(activity, "nobody", 1);
        forget.show();
        forget.presenter.detachView();
        click(forget, "ylhd_input_next");
        settle();
        assertNull(toast());
        forget.dismiss();
    }
}
