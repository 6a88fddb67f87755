/*
 * Tests TouchOverlayManager, which puts overlay views into activity windows and attaches touch
 * listeners to the views of dialogs. The first test adds an overlay twice on one activity, ends
 * that activity, then adds one on a second activity. It checks that a single overlay is attached
 * with the second window's token, and that a touch forwarded through SDKHelper.dispatchTouchEvent
 * removes it. The second test shows a new dialog twice and checks that its clickable views get
 * touch listeners each time.
 */
package com.garvefen.sdk.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.garvefen.sdk.SDKHelper;
import com.garvefen.sdk.SdkTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** Touch overlays on the game's activity and its dialogs, and the views watched for touches. */
public class TouchOverlayManagerTest extends SdkTestBase {
    private final TouchOverlayManager overlays = TouchOverlayManager.getInstance();

    @Test
    public void activityOverlayIsOneAtATimeOnItsOwnActivityAndATouchRemovesIt() {
        ActivityController<Game> first = launch(Game.class, null);
        overlays.addActivityOverlay(first.get());
        // A second add on the same activity must not stack another overlay; the count below
        // expects exactly one.
        overlays.addActivityOverlay(first.get());
        assertEquals(1, attachedOverlays().size());
        first.get().finish();
        // The first activity is ended before the second add, and only one overlay is counted
        // afterwards, so the first overlay does not remain beside the new one.
        first.pause().stop().destroy();

        Activity second = start(Game.class, null);
        overlays.addActivityOverlay(second);
        List<View> attached = attachedOverlays();
        assertEquals(1, attached.size());
        // The overlay's token matches the second activity's window, so it sits on that window and
        // not on the ended one.
        assertSame(second.getWindow().getAttributes().token,
                ((WindowManager.LayoutParams) attached.get(0).getLayoutParams()).token);

        long now = SystemClock.uptimeMillis();
        // An ACTION_UP passed through SDKHelper reaches the manager, and the overlay is taken out
        // of the window.
        SDKHelper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(attachedOverlays().isEmpty());
    }

    @Test
    public void everyClickableViewOfADialogIsWatchedEachTimeItShows() {
        Activity game = start(Game.class, null);
        // Runs twice, each time with a new dialog and new views, so the watch has to be applied on
        // every show, not only once.
        for (int shown = 0; shown < 2; shown++) {
            Dialog dialog = new Dialog(game);
            LinearLayout layout = new LinearLayout(game);
            View first = new View(game);
            View second = new View(game);
            first.setOnClickListener(v -> { });
            second.setOnClickListener(v -> { });
            layout.addView(first);
            layout.addView(second);
            dialog.setContentView(layout);
            dialog.show();
            // watchDialog is called after show, when the layout is already in the dialog's window.
            overlays.watchDialog(dialog);
            assertNotNull(shadowOf(first).getOnTouchListener());
            assertNotNull(shadowOf(second).getOnTouchListener());
            dialog.dismiss();
        }
    }

    /** The overlays in the windows now: the plain Views added to a window manager. */
    private static List<View> attachedOverlays() {
        ShadowWindowManagerImpl windows = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(Activity.WINDOW_SERVICE));
        List<View> attached = new ArrayList<>();
        for (View view : windows.getViews()) {
            // The exact class comparison leaves out subclasses such as decor and layout views,
            // keeping only plain Views, which are the overlays.
            if (view.getClass() == View.class) {
                attached.add(view);
            }
        }
        return attached;
    }
}
