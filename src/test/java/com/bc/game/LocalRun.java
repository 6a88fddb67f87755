package com.bc.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bc.game.web.JsBridge;
import com.garvefen.sdk.android.activity.SplashActivity;
import com.garvefen.sdk.android.widgets.x5.X5WebView;
import com.garvefen.sdk.dialog.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import platform.PlatformServer;

/**
 * Starts the app as a phone would, here: the platform stand-in on loopback, then the launcher
 * (SplashActivity) with its first-run notice agreed, on to the game shell, whose page inits the SDK
 * and asks for login. Prints each screen's texts and saves it as a PNG under target/screens/.
 * Run with: mvn test -Dtest=LocalRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(LocalRun.Runner.class)
public class LocalRun {
    /** Robolectric's native graphics (real drawing, for the PNGs) exist for Linux on x86_64 only. */
    private static final boolean NATIVE_GRAPHICS = System.getProperty("os.arch").matches("amd64|x86_64");

    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        static {
            if (NATIVE_GRAPHICS) {
                System.setProperty("robolectric.graphicsMode", "NATIVE");
            }
        }
    }

    private File screens;
    private int screen;

    @Test
    public void run() throws Exception {
        // <build dir>/test-classes/com/bc/game/LocalRun.class -> <build dir>/screens
        File classes = new File(ClassLoader.getSystemResource("com/bc/game/LocalRun.class").toURI())
                .getParentFile().getParentFile().getParentFile().getParentFile();
        screens = new File(classes.getParentFile(), "screens");
        screens.mkdirs();
        PlatformServer server = PlatformServer.start();
        System.setProperty("bc.env.base", server.baseUrl());
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            show("first-run notice", splash.getWindow().getDecorView());
            splash.findViewById(R.id.first_confirm).performClick();
            Intent next = shadowOf(splash).getNextStartedActivity();

            LoadingDialog.destroy();
            MainActivity game = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            WebView page = (WebView) ((X5WebView) game.findViewById(R.id.game_webView)).getView();
            waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
            show("game shell, page " + shadowOf(page).getLastLoadedUrl(), game.getWindow().getDecorView());

            // What the game page's script does: init on load, then login from its button.
            JsBridge bridge = (JsBridge) shadowOf(page).getJavascriptInterface("BCNativeObj");
            bridge.init();
            waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("initCallback"));
            System.out.println("page <- " + shadowOf(page).getLastLoadedUrl());
            bridge.login();
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && !(ShadowDialog.getLatestDialog() instanceof LoadingDialog));
            Dialog login = ShadowDialog.getLatestDialog();
            show("login page", login.getWindow().getDecorView());
        } finally {
            server.stop();
            System.clearProperty("bc.env.base");
        }
    }

    private void show(String name, View root) throws Exception {
        ShadowLooper.idleMainLooper();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        File png = new File(screens, String.format("%02d-%s.png", ++screen, name.split(",")[0].replace(' ', '-')));
        System.out.println("== screen " + screen + ": " + name + " -> " + png);
        for (String text : texts) {
            System.out.println("   " + text);
        }
        if (!NATIVE_GRAPHICS) {
            System.out.println("   (no PNG: Robolectric has no native graphics for " + System.getProperty("os.arch") + ")");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                texts.add(text.getText().toString().replace("\n", "\n   "));
            } else if (text.getHint() != null) {
                texts.add("[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }
}
