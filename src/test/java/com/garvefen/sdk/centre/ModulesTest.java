/*
 * Opens SDK modules through the login manager's openModule and checks the dialog or toast each one
 * gives. startWith puts a single module into the init info's app_module map before init and login,
 * so only that module is enabled. The gift test walks the list, receiving a gift and asking again;
 * the official-account test turns a server error into a toast; the H5 pop test ties role creation
 * to a pop that opens a module and follows the activity when the game starts again.
 */
package com.garvefen.sdk.centre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.SdkTestBase;
import com.garvefen.sdk.api.SdkConfig;
import com.garvefen.sdk.dialog.H5PopDialog;
import com.garvefen.sdk.util.MResource;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

public class ModulesTest extends SdkTestBase {

    private void startWith(String key, String name) {
        Map<String, Object> modules = new LinkedHashMap<>();
        modules.put(key, module(name));
        server.setInitInfo("app_module", modules);
        init();
        login();
    }

    @Test
    public void giftListAndReceivingAGift() {
        startWith("gift", "礼包");
        GameSdkManager.getInstance().getLoginManager().openModule("gift");
        Dialog dialog = waitForDialog("lv_ylhd_gift_list");
        ListView list = (ListView) view(dialog, "lv_ylhd_gift_list");
        // The server's gift list holds two entries, checked here by the first one's name.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("新手礼包", text(first, "tv_ylhd_gift_name"));

        first.findViewById(MResource.getId(activity, "btn_ylhd_gift_get")).performClick();
        // Receiving swaps the list panel for the message panel, and the code shown is 10
        // characters long.
        waitFor(() -> view(dialog, "rl_ylhd_gift_msg").getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(dialog, "rl_ylhd_gift_list").getVisibility());
        assertEquals(10, text(dialog, "tv_ylhd_gift_code").length());

        // Back to the list; the same gift a second time is refused with the server's message.
        click(dialog, "ll_ylhd_back");
        waitFor(() -> view(dialog, "rl_ylhd_gift_list").getVisibility() == View.VISIBLE);
        // getView with a null convertView builds a fresh row for the same first gift, whose button
        // is clicked to ask again.
        list.getAdapter().getView(0, null, list)
                .findViewById(MResource.getId(activity, "btn_ylhd_gift_get")).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("礼包已领取", toast());
        // The refusal is toasted while the list panel stays visible, with no switch to the message
        // panel.
        assertEquals(View.VISIBLE, view(dialog, "rl_ylhd_gift_list").getVisibility());
    }

    @Test
    public void officialAccountRequestErrorIsToastedWithoutADialog() {
        startWith("wx_public", "公众号");
        // The queued failure on the subscription request ends as a toast of its message, and no
        // subscription dialog opens.
        server.failNext("WeChatSubscription", 400, "公众号未配置");
        GameSdkManager.getInstance().getLoginManager().openModule("wx_public");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("公众号未配置", toast());
        assertNull(showing("ylhd_subscription_code"));
    }

    @Test
    public void createRoleShowsTheH5PopThatOpensItsModule() {
        startWith("gift", "礼包");
        // The role report from playAs is what starts the pop timer in this test.
        playAs(2, 1);
        // The stand-in's pop waits 5 x shortDelayMs, then loads its image before it shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5 * SdkConfig.shortDelayMs));
        Dialog pop = waitForDialog("bc_h5pop_image");
        click(pop, "bc_h5pop_layout");
        assertFalse(pop.isShowing());
        // Its url "gift" opens the gift list.
        waitForDialog("lv_ylhd_gift_list");

        // The game's activity ends and a new one inits: the next pop shows on the new activity.
        activity.finish();
        activity = start(Game.class, null);
        init();
        playAs(2, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5 * SdkConfig.shortDelayMs));
        assertSame(activity, ((H5PopDialog) waitForDialog("bc_h5pop_image")).getHostActivity());
    }
}
