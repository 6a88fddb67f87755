/*
 * Entry point per Source: permission builds a PermissionRequest from single permissions or
 * flattened groups, and setting returns an opener for the app's system details screen. Both flows
 * rely on onComeback, which registers an application-wide lifecycle callback to run a task when
 * the user returns from a system prompt or the settings page. The callback unregisters itself
 * after running, or when the target Activity is destroyed.
 */
package com.garvefen.permission.runtime;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.garvefen.permission.Setting;
import com.garvefen.permission.source.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions of one Source: requests and the app's settings page.
 */
public class Runtime {

    private Source mSource;

    public Runtime(Source source) {
        this.mSource = source;
    }

    /**
     * One or more permissions.
     */
    public PermissionRequest permission(String... permissions) {
        // The permissions are copied into a new ArrayList, so the request holds its own list apart
        // from the caller's array.
        return new PermissionRequest(mSource, new ArrayList<>(Arrays.asList(permissions)));
    }

    /**
     * One or more permission groups, asked for together.
     */
    public PermissionRequest permission(String[]... groups) {
        // Groups are joined in order. A permission listed in two groups appears twice, and is then
        // checked and requested twice.
        List<String> permissions = new ArrayList<>();
        for (String[] group : groups) {
            permissions.addAll(Arrays.asList(group));
        }
        return new PermissionRequest(mSource, permissions);
    }

    /**
     * The app's page in the system settings, where the user can grant what was refused.
     */
    public Setting setting() {
        return new SettingPage(mSource);
    }

    /**
     * Runs the task once the user is back: the source Activity (any Activity of the app when the
     * source is not one) resumes after having been paused by the page or prompt opened over it.
     */
    static void onComeback(Source source, final Runnable task) {
        Context context = source.getContext();
        final Activity target = context instanceof Activity ? (Activity) context : null;
        final Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // A pause must come before a resume counts, so the resumed state already in place at
            // registration does not fire the task early.
            private boolean paused;

            @Override
            public void onActivityPaused(Activity activity) {
                // With a non-Activity source, the target is null: any activity's pause arms the
                // callback, and any later resume runs the task.
                if (target == null || activity == target) {
                    paused = true;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (paused && (target == null || activity == target)) {
                    // The callback is unregistered before the task runs, so the task fires only
                    // once even if it causes further lifecycle events.
                    application.unregisterActivityLifecycleCallbacks(this);
                    task.run();
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // 页面已关闭，无处回来
                if (activity == target) {
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    private static class SettingPage implements Setting {

        private Source mSource;
        private Setting.Action mComeback;

        SettingPage(Source source) {
            this.mSource = source;
        }

        @Override
        public void start() {
            Context context = mSource.getContext();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            // The comeback is registered before startActivity so the pause caused by opening
            // settings is seen. Without an action, nothing is registered.
            if (mComeback != null) {
                final Setting.Action comeback = mComeback;
                Runtime.onComeback(mSource, new Runnable() {
                    @Override
                    public void run() {
                        comeback.onAction();
                    }
                });
            }
            mSource.startActivity(intent);
        }

        @Override
        public Setting onComeback(Setting.Action action) {
            this.mComeback = action;
            return this;
        }
    }
}
