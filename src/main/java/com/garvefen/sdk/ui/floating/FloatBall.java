/*
 * Adds a draggable floating button to the game Activity's window and opens MineLauncher when it is
 * tapped. The view, WindowManager and layout params are static and shared, so at most one ball
 * exists. show does nothing while a ball is present, and destroy removes it. DragListener moves
 * the window by updating the shared params; on release it snaps to the nearer side edge after a
 * drag, or performs a click otherwise.
 */
package com.garvefen.sdk.ui.floating;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.api.SdkConfig;
import com.garvefen.sdk.bean.SDKInitInfo;
import com.garvefen.sdk.crypto.ScreenSizeUtil;
import com.garvefen.sdk.crypto.PreferenceStore;
import com.garvefen.sdk.dialog.MineLauncher;
import com.garvefen.sdk.util.MResource;

import java.util.Map;

/**
 * 悬浮球：加在游戏Activity的窗口上，可拖动，松手后贴左右边，点击打开首页（MineLauncher）。
 * 红包模块开启时显示红包样式。
 */
public class FloatBall {

    private static View floatView;
    private static WindowManager windowManager;
    private static WindowManager.LayoutParams params;

    public static boolean isShowing() {
        // The view reference doubles as the showing flag, and destroy clears it.
        return floatView != null;
    }

    public static void show() {
        Activity activity = GameSdkManager.getInstance().getActivity();
        // With no Activity, or one that is finishing, nothing is added.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (floatView != null) {
            return;
        }
        // The layout is chosen once, at show time. A later change to the module setting takes
        // effect only after destroy and a new show.
        String layout = isRedPacketOpen() ? "garvefen_window_float_red_packet" : "garvefen_window_float";
        floatView = LayoutInflater.from(activity).inflate(MResource.getLayoutId(activity, layout), null);
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineLauncher.show();
            }
        });
        // The touch listener consumes every event sequence, so the click listener runs only
        // through performClick on release.
        floatView.setOnTouchListener(new DragListener(ViewConfiguration.get(activity).getScaledTouchSlop(),
                ScreenSizeUtil.getScreenWidth(activity)));

        params = new WindowManager.LayoutParams();
        // An application-level window on this Activity; FLAG_NOT_FOCUSABLE leaves key input with
        // the game.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.x = 0;
        // Starts at the left edge, one third of the way down. Example: on a screen 1080 pixels
        // tall, y is 360.
        params.y = ScreenSizeUtil.getScreenHeight(activity) / 3;
        windowManager = activity.getWindowManager();
        windowManager.addView(floatView, params);
    }

    public static void destroy() {
        if (floatView != null) {
            // Uses the WindowManager saved by show. Clearing the reference afterwards lets a later
            // show add a new ball.
            windowManager.removeView(floatView);
            floatView = null;
        }
    }

    private static boolean isRedPacketOpen() {
        // 只经GameSdkManager.release()显示，那里已确认有初始化信息
        SDKInitInfo info = PreferenceStore.getCurrentInstance().getInitInfo();
        // Expects the init info and its module map to be present; a missing red-packet entry
        // counts as closed.
        Map<String, SDKInitInfo.AppModuleBean> modules = info.getApp_module();
        SDKInitInfo.AppModuleBean redPacket = modules.get(SdkConfig.RED_PACKET_TYPE);
        // Open only when is_open equals SdkConfig.loginMode.
        return redPacket != null && redPacket.getIs_open() == SdkConfig.loginMode;
    }

    /**
     * 移动不超过touchSlop算点击；拖动后按中线贴到左边或右边
     */
    private static class DragListener implements View.OnTouchListener {
        private final int touchSlop;
        private final int screenWidth;
        private float downX;
        private float downY;
        private int startX;
        private int startY;
        private boolean moved;

        DragListener(int touchSlop, int screenWidth) {
            this.touchSlop = touchSlop;
            this.screenWidth = screenWidth;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    // The window's start position is saved so each move is applied relative to the
                    // touch-down point, not added up per event.
                    startX = params.x;
                    startY = params.y;
                    moved = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // Until the finger leaves the touch-slop square, movement is ignored, so small
                    // jitter still counts as a tap; after the first real move, every move is
                    // applied.
                    if (!moved && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                        return true;
                    }
                    moved = true;
                    // Raw coordinates are screen-based, so the offset does not shift as the window
                    // moves under the finger.
                    params.x = startX + (int) dx;
                    params.y = startY + (int) dy;
                    windowManager.updateViewLayout(v, params);
                    return true;
                case MotionEvent.ACTION_UP:
                    if (moved) {
                        // Example: with screenWidth 1080 and view width 100, release at x 400
                        // gives a centre of 450, which is below 540, so x becomes 0. Release at x
                        // 600 gives a centre of 650, so x becomes 980.
                        params.x = params.x + v.getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - v.getWidth();
                        windowManager.updateViewLayout(v, params);
                    } else {
                        v.performClick();
                    }
                    return true;
                default:
                    // Other actions are not consumed.
                    return false;
            }
        }
    }
}
