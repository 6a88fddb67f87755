/*
 * Tests AndPermission's permission check and its runtime request, using permissions granted and
 * denied through Robolectric's application shadow. The first test checks that hasPermissions is
 * true only when every permission is granted, whether they are passed as a flat list or in groups.
 * The second starts a request on a real activity and checks that only the missing permission is
 * asked for. It then pauses and resumes the activity to play the system prompt and the user's
 * return, after which the result callbacks fire.
 */
package com.garvefen.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AndPermissionTest {

    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String AUDIO = Manifest.permission.RECORD_AUDIO;

    @Test
    public void hasPermissionsGrantedAndDenied() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        // The shadow decides what the permission check answers, so these two lines set the
        // starting state.
        shadowApp.grantPermissions(CAMERA);
        shadowApp.denyPermissions(AUDIO);

        assertTrue(AndPermission.hasPermissions(app, CAMERA));
        assertFalse(AndPermission.hasPermissions(app, AUDIO));
        // one missing permission fails the whole list, and the whole set of groups
        assertFalse(AndPermission.hasPermissions(app, CAMERA, AUDIO));
        // The array form takes groups of permissions, and one missing permission in any group
        // makes the whole check false.
        assertFalse(AndPermission.hasPermissions(app, new String[]{CAMERA}, new String[]{AUDIO}));

        // Granting AUDIO later changes the answer with no new setup, so the permission state is
        // read on each call.
        shadowApp.grantPermissions(AUDIO);
        assertTrue(AndPermission.hasPermissions(app, CAMERA, AUDIO));
        assertTrue(AndPermission.hasPermissions(app, new String[]{CAMERA}, new String[]{AUDIO}));
    }

    @Test
    public void requestAsksTheActivityForTheMissingOnesAndAnswersOnceBack() {
        // setup() takes the activity to resumed, so the later pause and resume act out leaving and
        // coming back.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        ShadowApplication shadowApp = shadowOf(activity.getApplication());
        shadowApp.grantPermissions(CAMERA);
        shadowApp.denyPermissions(AUDIO);
        AtomicReference<List<String>> granted = new AtomicReference<>();
        AtomicReference<List<String>> denied = new AtomicReference<>();

        // CAMERA is already granted, so only AUDIO should be requested.
        AndPermission.with(activity).runtime().permission(CAMERA, AUDIO)
                .onGranted(granted::set).onDenied(denied::set).start();
        assertArrayEquals(new String[]{AUDIO},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Nothing is reported while the request is still pending.
        assertNull(denied.get());

        // the prompt pauses the activity; refused, the user comes back
        controller.pause().resume();
        // After the return, with AUDIO still denied, onDenied gets only the denied permission and
        // onGranted is not called.
        assertEquals(Arrays.asList(AUDIO), denied.get());
        assertNull(granted.get());

        // asked again and allowed this time: every permission is reported granted
        denied.set(null);
        // This request uses the group form without runtime(). AUDIO is granted while the prompt is
        // open, so both come back granted in the order they were given.
        AndPermission.with(activity).permission(new String[]{CAMERA}, new String[]{AUDIO})
                .onGranted(granted::set).onDenied(denied::set).start();
        shadowApp.grantPermissions(AUDIO);
        controller.pause().resume();
        assertEquals(Arrays.asList(CAMERA, AUDIO), granted.get());
        assertNull(denied.get());
    }
}
