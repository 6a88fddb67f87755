/*
 * Runs the app's start-up path under Robolectric and writes each screen to disk for inspection,
 * with no assertions of its own. It launches the splash activity and confirms its first-run
 * notice. It follows the intent that starts into the game shell, runs the page's init and login,
 * and waits for the login dialog. At each step show idles the main looper, prints the visible
 * texts gathered by collectTexts, and draws the root view into a PNG whose number comes from the
 * screen counter.
 */
package com.bc.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvefen.sdk.SdkTestBase;
import com.garvefen.sdk.android.activity.SplashActivity;
import com.garvefen.sdk.dialog.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a phone would, here: the platform stand-in on loopback, then the launcher
 * (SplashActivity) with its first-run notice agreed, on to the game shell, whose page inits the SDK
 * and asks for login. Prints each screen's texts and saves it as a PNG under target/screens/.
 * Run with: mvn test -Dtest=LocalRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(LocalRun.Runner.class)
public class LocalRun extends SdkTestBase {
    /**
     * A custom runner exists only so the static block below sets the graphics mode before
     * Robolectric starts.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        static {
            // Real drawing, for the PNGs.
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
    }

    /**
     * Set at the start of run, and show writes into it, so show can only be called after that
     * setup.
     */
    private File screens;
    private int screen;

    @Test
    public void run() throws Exception {
        // <build dir>/test-classes/com/bc/game/LocalRun.class -> <build dir>/screens
        File classes = new File(ClassLoader.getSystemResource("com/bc/game/LocalRun.class").toURI())
                .getParentFile().getParentFile().getParentFile().getParentFile();
        screens = new File(classes.getParentFile(), "screens");
        // mkdirs does nothing if the directory already exists; PNGs from an earlier run with the
        // same names are overwritten.
        screens.mkdirs();
        Activity splash = start(SplashActivity.class, null);
        show("first-run notice", splash.getWindow().getDecorView());
        // Clicking confirm starts the next activity, which is read from the splash's shadow just
        // below.
        splash.findViewById(R.id.first_confirm).performClick();

        // The shell opens with the intent the splash started, as the launcher path would open it.
        openGame(shadowOf(splash).getNextStartedActivity());
        show("game shell, page " + lastPageCall(), activity.getWindow().getDecorView());
        // What the game page's script does: init on load, then login from its button.
        initGame();
        System.out.println("page <- " + lastPageCall());
        bridge.login();
        // A loading dialog may show first, so the wait skips it until a different dialog, the
        // login page, is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof LoadingDialog));
        show("login page", ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private void show(String name, View root) throws Exception {
        ShadowLooper.idleMainLooper();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        // Only the part of the name before the first comma goes into the file name, with spaces
        // turned into hyphens: "game shell, page ..." as the second screen becomes
        // "02-game-shell.png".
        File png = new File(screens, String.format("%02d-%s.png", ++screen, name.split(",")[0].replace(' ', '-')));
        System.out.println("== screen " + screen + ": " + name + " -> " + png);
        for (String text : texts) {
            System.out.println("   " + text);
        }
        // Width and height are clamped to at least 1 because createBitmap rejects zero, which a
        // view with no layout would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view is skipped along with all its children, so only texts on screen are
        // listed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                // Line breaks are indented so they line up under the three-space prefix that show
                // prints.
                texts.add(text.getText().toString().replace("\n", "\n   "));
            } else if (text.getHint() != null) {
                // An empty field is listed by its hint in brackets, so inputs still appear in the
                // output.
                texts.add("[" + text.getHint() + "]");
            }
        }
        // Recursion is depth-first, so the texts come out in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
