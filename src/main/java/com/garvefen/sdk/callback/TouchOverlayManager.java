/*
 * Watches touches on the SDK's own screens and logs where the finger lifts. A lazily created
 * singleton can attach TouchListener to single views, or to a dialog's decor view and its
 * clickable descendants. It can also add a full-screen translucent overlay window above a dialog
 * or activity, whose listener hands each event on to that dialog or activity with
 * dispatchTouchEvent. Overlays are kept by name, and each addView uses the shared window manager
 * and layout params that ensureWindowManager rebuilds when the context's window manager changes.
 * startLogging runs a repeating main-thread task that dumps and clears the buffered touch log.
 */
package com.garvefen.sdk.callback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.garvefen.sdk.crypto.LogUtil;
import com.garvefen.sdk.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class TouchOverlayManager {

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private Activity activity;

    private static final String TAG = "TouchManager";
    /**
     * Six seconds between runs of logTask.
     */
    private static final long LOG_INTERVAL_MS = 6 * 1000;

    private final List<String> touchLog = new ArrayList<>();
    private final Map<String, View> overlays = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<View, Boolean> listenedViews = new WeakHashMap<>();

    private static TouchOverlayManager instance;

    /**
     * Re-posts itself on every run, even when the buffer is empty, so once started it repeats
     * every LOG_INTERVAL_MS on the main thread.
     */
    private final Runnable logTask = new Runnable() {
        @Override
        public void run() {
            if (touchLog.size() >= 1) {
                LogUtil.error(TAG, "json:" + GsonUtil.bean2Json(touchLog));
                touchLog.clear();
            }
            handler.postDelayed(this, LOG_INTERVAL_MS);
        }
    };

    /**
     * Created on the first call and kept in the static field from then on.
     */
    public static TouchOverlayManager getInstance() {
        if (instance == null) {
            instance = new TouchOverlayManager();
        }
        return instance;
    }

    /**
     * setOnTouchListener replaces any touch listener the view already had. Because TouchListener
     * returns false, the view's own touch and click handling still runs afterwards.
     */
    public void watchView(View view) {
        if (view == null) {
            return;
        }

        // Each view is tracked by itself (weakly), so views sharing an id, or the views of a
        // layout shown again, each get a listener.
        if (listenedViews.containsKey(view)) {
            return;
        }
        LogUtil.error(TAG, "----- onView -----");

        listenedViews.put(view, true);
        view.setOnTouchListener(new TouchListener());
    }

    /**************************************************************************
     * 为Dialog添加触摸覆盖层，同名覆盖层先移除
     **************************************************************************/
    public void addDialogOverlay(String tag, Dialog dialog) {
        if (dialog == null) {
            return;
        }
        LogUtil.error(TAG, "----- onDialog " + tag + " -----");

        // Each context's overlays take its own window manager and layout params.
        ensureWindowManager(dialog.getContext());
        // Removal uses the window manager chosen just above, so any old overlay under this tag is
        // taken out before the new one is added.
        removeOverlay(tag);
        View overlayView = new View(dialog.getContext());
        // A faint red tint (alpha 0x20) marks dialog overlays; activity overlays use green.
        overlayView.setBackgroundColor(Color.parseColor("#20ff0000"));
        overlayView.setClickable(false);
        overlayView.setFocusable(true);
        // The full-screen overlay window receives the touches itself, so the listener passes each
        // event on to the dialog.
        overlayView.setOnTouchListener(new TouchListener(dialog));
        overlays.put(tag, overlayView);
        windowManager.addView(overlayView, layoutParams);
    }

    /**
     * Removing first keeps a single pending logTask however often this is called; the first dump
     * comes one interval later.
     */
    public void startLogging() {
        handler.removeCallbacks(logTask);
        handler.postDelayed(logTask, LOG_INTERVAL_MS);
    }

    /**
     * Needs a window with a decor view. The decor view's listener is set directly and not recorded
     * in listenedViews, so each call sets it again.
     */
    public void watchDialog(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        if (dialog.getWindow() == null) {
            return;
        }
        if (dialog.getWindow().getDecorView() == null) {
            return;
        }
        View dialogRoot = dialog.getWindow().getDecorView();

        dialogRoot.setOnTouchListener(new TouchListener());
        watchChildren(dialogRoot);
    }

    /**
     * Depth first over every descendant. Only views with a click listener are watched, but the
     * children of views without one are still searched, e.g. a Button inside a plain LinearLayout.
     */
    private void watchChildren(View root) {
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.hasOnClickListeners()) {
                    watchView(child);
                }
                watchChildren(child);
            }
        }
    }

    /**************************************************************************
     * 为Activity添加触摸覆盖层
     **************************************************************************/
    public void addActivityOverlay(Activity activity) {
        // Nothing is added for a null or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        this.activity = activity;
        LogUtil.error(TAG, "----- onActivity -----");

        ensureWindowManager(activity);
        View overlayView = new View(activity);
        overlayView.setBackgroundColor(Color.parseColor("#2000ff00"));
        overlayView.setClickable(false);
        overlayView.setFocusable(true);
        overlayView.setOnTouchListener(new TouchListener(activity));
        // As in addDialogOverlay, an existing overlay under this key is removed first.
        removeOverlay("activity");
        overlays.put("activity", overlayView);
        windowManager.addView(overlayView, layoutParams);
    }

    public void removeOverlay(String name) {
        // Nothing happens before any overlay has set up the window manager, or when no overlay has
        // this name.
        if (windowManager == null || !overlays.containsKey(name)) {
            return;
        }
        LogUtil.error(TAG, "----- dismissDialog " + name + " -----");

        View overlayView = overlays.get(name);
        windowManager.removeView(overlayView);
        overlays.remove(name);
    }

    /**
     * Synchronized so that concurrent callers don't interleave swapping windowManager and
     * layoutParams.
     */
    private synchronized void ensureWindowManager(Context context) {
        // Kept while overlays go through the same window manager. Another context's window manager
        // gets new layout params, because the first addView fills in the window token.
        WindowManager contextWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == contextWindowManager && layoutParams != null) {
            return;
        }
        windowManager = contextWindowManager;
        if (windowManager != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
        }

        // 全屏透明覆盖层，不获取焦点，触摸可传递到下层窗口
        layoutParams = new WindowManager.LayoutParams();
        // TYPE_APPLICATION makes the overlay an application window that needs a token from the
        // context's window manager, and MATCH_PARENT makes it cover the whole window area.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    /**************************************************************************
     * 收集日志部分
     **************************************************************************/
    public void logTouch(MotionEvent event) {
        // getAction is compared unmasked, so only the last finger lift matches; moves and an extra
        // finger's pointer-up are ignored. The coordinates are relative to the touched view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            LogUtil.error(TAG,"-----action up-----");
            LogUtil.error(TAG,"坐标：(" + roundCoord(event.getX()) + " , " + roundCoord(event.getY()) + ")");
        }
    }

    /**
     * Math.round rounds half up, e.g. 12.5 gives 13 and -12.5 gives -12.
     */
    private int roundCoord(float value) {
        return Math.round(value);
    }

    /**
     * Each constructor sets at most one target; the no-argument form forwards nothing and only
     * logs.
     */
    private class TouchListener implements View.OnTouchListener {

        private Dialog dialog;
        private Activity activity;

        public TouchListener() {
        }

        public TouchListener(Dialog dialog) {
            this.dialog = dialog;
        }

        public TouchListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Events are forwarded before logging. Returning false leaves each event unconsumed,
            // so the view's own handling still runs.
            if (dialog != null) {
                dialog.dispatchTouchEvent(event);
            }
            if (activity != null) {
                activity.dispatchTouchEvent(event);
            }
            logTouch(event);
            return false;
        }
    }
}
