/*
 * Checks that QuickLoginConfig.Builder.build hands its theme object to AuthHelper, and that both
 * the values set and the builder's defaults appear under the theme's keys.
 */
package ui.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import cmauth.AuthHelper;
import com.cmic.sso.sdk.view.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuickLoginConfigTest {

    @Test
    public void builtConfigIsAppliedToAuthHelper() {
        Context context = RuntimeEnvironment.getApplication();
        QuickLoginConfig config = new QuickLoginConfig.Builder()
                .setStatusBarHeight(10)
                .setPhoneColor(5)
                .setPrivacyTextSize(12)
                .setCheckboxTint(0xFF00FF00)
                .setTextValues("phone", "privacy")
                .build(context);

        // AuthHelper.getInstance returns the same instance for the same application context. That
        // is why the theme stored during build is the very object read here, and assertSame holds.
        a_2 theme = AuthHelper.getInstance(context).getAuthThemeConfig();
        assertSame(config.getAuthView(), theme);
        // the phone colour and privacy text size reach the theme as configured, whatever the
        // status bar height; zero values are left out
        assertEquals(5, theme.get("U0")[0]);
        assertEquals(12, theme.get("M0")[0]);
        // The checkbox tint is stored with false beside it, and each text value below is stored
        // twice in its key's array.
        assertArrayEquals(new Object[]{0xFF00FF00, false}, theme.get("Y0"));
        assertNull(theme.get("W0"));
        assertNull(theme.get("N0"));
        assertArrayEquals(new Object[]{"phone", "phone"}, theme.get("u0"));
        assertArrayEquals(new Object[]{"privacy", "privacy"}, theme.get("v0"));
        // the builder's defaults always reach the theme
        assertArrayEquals(new Object[]{"本机号码一键登录", -1, 0, false}, theme.get("P0"));
        // The layout comes from the game app's own R class, com.bc.game.R, not from the SDK.
        assertEquals(com.bc.game.R.layout.yd_activity_quick_login_cm, theme.get("t0")[0]);
    }
}
