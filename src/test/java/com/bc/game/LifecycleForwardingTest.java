/*
 * Drives the game shell through a full Activity lifecycle and checks which callbacks reach the
 * channel plugin and the lifecycle report configured in the test assets. The test first confirms
 * that the report list was loaded from the assets. It then opens the shell and runs the SDK's
 * init, which must give the report onCreate with the shell's activity. Both recorders keep static
 * lists that the test reads directly, so they are cleared before each stage. The plugin must see
 * every forwarded callback in order, while the report sees only the lifecycle steps its
 * isSupportMethod accepts.
 */
package com.bc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.garvefen.pay.virtual.BCSDK;
import com.garvefen.pay.virtual.IActivityListener;
import com.garvefen.pay.virtual.IUser;
import com.garvefen.report.BCReport;
import com.garvefen.report.IReport;
import com.garvefen.sdk.SdkTestBase;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The shell's Activity callbacks through SDKHelper to the channel plugin named in
 * garvefen_plugin_config.xml and the report named in garvefen_report.json (test assets).
 */
public class LifecycleForwardingTest extends SdkTestBase {

    @Test
    public void shellLifecycleReachesChannelPluginAndReport() {
        // Without the test assets on the classpath the report list lacks RecordingReport, and
        // every later assertion would fail for a misleading reason, so this is checked first with
        // a message.
        assertTrue("src/test/assets not packaged for the tests",
                BCReport.getInstance().getReportClassList().contains(RecordingReport.class.getName()));
        // An entry without a class name, ahead of it, is passed over.
        assertEquals("local", BCReport.getInstance().getReportData(RecordingReport.class.getName()).get("app_id"));
        // openGame returns only once the shell's page has loaded from the local server.
        ActivityController<MainActivity> controller = openGame();
        // Cleared here so the next check sees only what initGame causes, not anything recorded
        // while the shell was opened.
        RecordingReport.calls.clear();
        initGame();
        // The SDK's init tells the report the game activity was created.
        assertEquals(Arrays.asList("onCreate"), RecordingReport.calls);
        // The activity handed to the report is the shell itself, the one SdkTestBase stored during
        // openGame.
        assertSame(activity, RecordingReport.activity);
        // Clearing both lists after init means neither expected list below starts with onCreate.
        ChannelPlugin.calls.clear();
        RecordingReport.calls.clear();

        // Robolectric runs these steps in this order, and the expected lists mirror it: pause,
        // stop, restart, start, resume.
        controller.pause().stop().restart().resume();
        // The plugin records the intent's action, giving "onNewIntent game.push".
        controller.newIntent(new Intent("game.push"));
        // Called on the controller's activity, which is the same object as activity; the plugin
        // records only request code 7.
        controller.get().onActivityResult(7, Activity.RESULT_OK, null);
        // Empty permission and result arrays are enough, since only the request code 9 is
        // recorded.
        activity.onRequestPermissionsResult(9, new String[0], new int[0]);
        activity.onConfigurationChanged(new Configuration());
        long now = SystemClock.uptimeMillis();
        // The touch appears in neither expected list, since neither recorder has a touch callback.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // These final steps give the trailing onPause, onStop, onDestroy in both lists.
        controller.pause().stop().destroy();

        // The plugin receives every forwarded callback, onRestart included, and in the order the
        // activity ran them.
        assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent game.push",
                "onActivityResult 7", "onRequestPermissionsResult 9", "onConfigurationChanged",
                "onPause", "onStop", "onDestroy"), ChannelPlugin.calls);
        // The report takes no onRestart, and the entry whose class is missing is left out.
        assertEquals(Arrays.asList("onPause", "onStop", "onStart", "onResume", "onPause", "onStop", "onDestroy"),
                RecordingReport.calls);
    }

    /** A channel plugin that follows the activity and leaves login, logout, exit and roles to the SDK. */
    public static class ChannelPlugin implements IUser, IActivityListener {
        /**
         * Static so the test can read the calls without holding the plugin instance; a
         * CopyOnWriteArrayList keeps additions from any thread visible to the test.
         */
        static final List<String> calls = new CopyOnWriteArrayList<>();

        /**
         * Registration happens in the constructor, so callbacks can reach the plugin as soon as it
         * exists.
         */
        public ChannelPlugin() {
            BCSDK.getInstance().setActivityCallback(this);
        }

        /**
         * Returns false for every method name.
         */
        @Override public boolean isSupportMethod(String methodName) { return false; }
        @Override public void login() { }
        @Override public void logout() { }
        @Override public void exit() { }
        @Override public void gameAccount(String account) { }
        @Override public void onCreate() { calls.add("onCreate"); }
        @Override public void onStart() { calls.add("onStart"); }
        @Override public void onPause() { calls.add("onPause"); }
        @Override public void onStop() { calls.add("onStop"); }
        @Override public void onDestroy() { calls.add("onDestroy"); }
        @Override public void onRestart() { calls.add("onRestart"); }
        @Override public void onNewIntent(Intent intent) { calls.add("onNewIntent " + intent.getAction()); }
        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("onActivityResult " + requestCode); }
        @Override public void onBackPressed() { calls.add("onBackPressed"); }
        @Override public void onResume() { calls.add("onResume"); }
        @Override public void onConfigurationChanged(Configuration newConfig) { calls.add("onConfigurationChanged"); }
        @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            calls.add("onRequestPermissionsResult " + requestCode);
        }
    }

    /** A report on the activity's lifecycle only, without onRestart; no name, so no server switch. */
    public static class RecordingReport implements IReport {
        /**
         * Same kind of shared list as ChannelPlugin's, read directly by the test.
         */
        static final List<String> calls = new CopyOnWriteArrayList<>();
        /**
         * Holds the activity of the most recent recorded call and is overwritten on each call.
         */
        static Activity activity;

        /**
         * Accepts every action starting with "on" except ON_RESTART, which is why the expected
         * report list has no onRestart; login, pay and the other non-lifecycle actions are
         * refused.
         */
        @Override public boolean isSupportMethod(String action) {
            return action.startsWith("on") && !ON_RESTART.equals(action);
        }
        @Override public String getReportAction(String action) { return ""; }
        @Override public String getReportName() { return ""; }
        @Override public void createRole(Map<String, String> params) { }
        @Override public void login(Map<String, String> params) { }
        @Override public void logout() { }
        @Override public void order(Map<String, String> params) { }
        @Override public void pay(boolean isSuccess, Map<String, String> params) { }
        @Override public void register(Map<String, String> params) { }
        @Override public void roleLevel(Map<String, String> params) { }
        @Override public void onCreate(Activity activity) { record("onCreate", activity); }
        @Override public void onDestroy(Activity activity) { record("onDestroy", activity); }
        @Override public void onPause(Activity activity) { record("onPause", activity); }
        @Override public void onRestart(Activity activity) { record("onRestart", activity); }
        @Override public void onResume(Activity activity) { record("onResume", activity); }
        @Override public void onStart(Activity activity) { record("onStart", activity); }
        @Override public void onStop(Activity activity) { record("onStop", activity); }

        /**
         * Stores the call name and its activity together, so after init calls is ["onCreate"] and
         * activity is the shell.
         */
        private static void record(String call, Activity on) {
            calls.add(call);
            activity = on;
        }
    }
}
