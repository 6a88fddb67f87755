/*
 * Checks WebViewActivity in the three ways the tests open it: the agreement page that
 * SkinUtil.showView starts, a default page from an empty intent, and a payment page described by
 * JSON extras. Each test starts the activity and reads the page's WebView through pageWebView. It
 * then checks the URL loaded, what the back key does, or where links are sent.
 */
package com.garvefen.sdk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.garvefen.sdk.SdkTestBase;
import com.garvefen.sdk.android.activity.WebViewActivity;
import com.garvefen.sdk.android.widgets.x5.X5WebView;
import com.garvefen.sdk.crypto.SkinUtil;
import com.garvefen.sdk.util.MResource;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class WebViewActivityTest extends SdkTestBase {

    @Test
    public void agreementPageOpensInWebViewActivity() {
        openAndInitGame();
        // What the dialogs' privacy links call.
        SkinUtil.showView(SkinUtil.PROTOCOL_VIEW);
        // showView starts WebViewActivity, so the test captures that intent and starts the
        // activity itself.
        Intent intent = waitForStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        WebViewActivity page = start(WebViewActivity.class, intent);
        // The agreement URL is the test server's base URL plus /agreement.html, so it follows
        // whatever server.baseUrl() returns.
        assertEquals(server.baseUrl() + "/agreement.html", shadowOf(pageWebView(page)).getLastLoadedUrl());
        TextView title = page.findViewById(MResource.getId(page, "tv_ylhd_title"));
        assertEquals(intent.getStringExtra("title"), title.getText().toString());
        // The activity itself is registered as the JavaScript object BCNativeObj, which lets the
        // loaded page call its methods.
        assertSame(page, shadowOf(pageWebView(page)).getJavascriptInterface("BCNativeObj"));

        // With no history, back closes the page.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void defaultPageGoesBackFromAFollowedLinkThenCloses() {
        WebViewActivity page = start(WebViewActivity.class, new Intent());
        WebView web = pageWebView(page);
        assertEquals("http://www.studio.example", shadowOf(web).getLastLoadedUrl());
        // The user follows a link away from it.
        shadowOf(web).pushEntryToHistory("http://www.studio.example");
        shadowOf(web).pushEntryToHistory("https://game.example/news");
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(page.isFinishing());
        assertEquals("http://www.studio.example", web.getUrl());
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void payPageSendsRefererAndHandsAppLinksToTheSystem() {
        openGame();
        // Type 1 with JSON of type h5 makes the page load the JSON's url and send its referer as
        // the Referer header.
        Intent intent = new Intent(activity, WebViewActivity.class)
                .putExtra("title", "微信支付")
                .putExtra("type", 1)
                .putExtra("json", "{\"type\":\"h5\",\"url\":\"https://wx.tenpay.com/cgi-bin/pay?prepay_id=p1\","
                        + "\"referer\":\"https://pay.game.example\"}");
        WebViewActivity page = start(WebViewActivity.class, intent);
        ShadowWebView shadow = shadowOf(pageWebView(page));
        assertEquals("https://wx.tenpay.com/cgi-bin/pay?prepay_id=p1", shadow.getLastLoadedUrl());
        assertEquals("https://pay.game.example", shadow.getLastAdditionalHttpHeaders().get("Referer"));

        X5WebView view = page.findViewById(MResource.getId(page, "wv_ylhd_webview"));
        // The weixin: link returns true, so the WebView does not load it; instead an ACTION_VIEW
        // intent carrying that URI goes to the system. The https link returns false and stays
        // inside the WebView.
        assertTrue(view.getWebViewClient().shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=p1"));
        Intent toApp = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, toApp.getAction());
        assertEquals("weixin://wap/pay?prepayid=p1", toApp.getDataString());
        assertFalse(view.getWebViewClient().shouldOverrideUrlLoading(view, "https://pay.game.example/next"));
    }

    /**
     * The widget wraps a platform WebView, and getView returns it. Its Robolectric shadow records
     * the loaded URLs, the headers and the JavaScript interfaces.
     */
    private static WebView pageWebView(WebViewActivity page) {
        X5WebView view = page.findViewById(MResource.getId(page, "wv_ylhd_webview"));
        return (WebView) view.getView();
    }
}
