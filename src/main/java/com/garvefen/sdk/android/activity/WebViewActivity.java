/*
 * Hosts an X5 web view whose content is chosen by the "type" extra. Type 0 loads the "url" extra,
 * or a default site when it is empty; any other type parses a "json" extra into a PayResponse and
 * loads its URL, adding a Referer for one payment host. The title bar shows the "title" extra, or
 * the page title when none is given. The back key and the back button share goBackOrFinish; links
 * with two app schemes are handed to external apps, activity results go to ImageWebUploadUtil, and
 * pause, resume and destroy are forwarded to the web view.
 */
package com.garvefen.sdk.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.android.widgets.x5.X5WebChromeClient;
import com.garvefen.sdk.android.widgets.x5.X5WebView;
import com.garvefen.sdk.android.widgets.x5.X5WebViewClient;
import com.garvefen.sdk.bean.PayResponse;
import com.garvefen.sdk.callback.PayFlow;
import com.garvefen.sdk.crypto.LogUtil;
import com.garvefen.sdk.util.GsonUtil;
import com.garvefen.sdk.util.ImageWebUploadUtil;
import com.garvefen.sdk.util.MResource;
import com.garvefen.sdk.util.ToastUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends Activity implements View.OnClickListener {
    protected Activity activity;
    private X5WebView webView;
    private TextView titleView;
    private View backView;
    private String title;
    private String url;
    private static final String TAG = "WebViewActivity";

    /**
     * A title containing the word for payment always closes the screen. Otherwise history is
     * stepped back only while the current URL does not contain the starting URL. For example,
     * starting at a.example/p and now at a.example/p?x=1, the containment check closes the screen
     * instead of going back.
     */
    private void goBackOrFinish() {
        if (!TextUtils.isEmpty(title) && title.contains("支付")) {
            finish();
        } else {
            if (webView != null && webView.canGoBack() && !webView.getUrl().contains(url)) {
                webView.goBack();
            } else {
                finish();
            }
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                goBackOrFinish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        ImageWebUploadUtil.onActivityResult(activity, requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == backView.getId()) {
            goBackOrFinish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getLayoutId(this, "garvefen_dialog_webview"));
        activity = this;
        initViews();
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        LogUtil.error(TAG, "mUrl --------> " + url);
        // Defaults to 0 when the extra is absent, which is how SplashActivity's links arrive.
        int type = getIntent().getIntExtra("type", 0);
        setTitleText(title);
        if (type == 0) {
            if(TextUtils.isEmpty(url)){
                url = "http://www.studio.example";
                webView.loadUrl(url);
            }else {
                webView.loadUrl(url);
            }
        } else {
            String json = getIntent().getStringExtra("json");
            // If parsing yields null, nothing is loaded and the page stays blank.
            PayResponse response = GsonUtil.json2Bean(json, PayResponse.class);
            if (response != null) {
                url = response.getUrl();
                if (url.contains("https://wx.tenpay.com")) {
                    String version = Build.VERSION.RELEASE;
                    // On Android 4.4.3/4.4.4 the Referer is supplied through the base URL instead of a header
                    if ("4.4.3".equals(version) || "4.4.4".equals(version)) {
                        String data = "<script>window.location.href=\"" + escapeJsString(url) + "\";</script>";
                        // The page is a one-line script that redirects to the payment URL, loaded
                        // with the Referer as its base URL.
                        webView.loadDataWithBaseURL(response.getReferer(), data, "text/html", "utf-8", null);
                    } else {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", response.getReferer());
                        webView.loadUrl(url, extraHeaders);
                    }
                } else {
                    webView.loadUrl(url);
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.clean();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * onCreate calls this before setTitleText, because setTitleText writes to titleView, which is
     * assigned here.
     */
    private void initViews() {
        backView = findViewById(getResourceId("ylhd_webview_back"));
        backView.setOnClickListener(this);

        titleView = findViewById(getResourceId("tv_ylhd_title"));
        webView = findViewById(getResourceId("wv_ylhd_webview"));
        ProgressBar progressBar = findViewById(getResourceId("sdk_web_progressBar"));
        WebSettings webSettings = webView.getSettings();
        if (webSettings != null) {
            LogUtil.error(TAG, "User-Agent\n" + webSettings.getUserAgentString());
        }
        webView.addJavascriptInterface(this);
        X5WebViewClient client = new X5WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                try {
                    if (s.startsWith("weixin://") || s.startsWith("alipays://")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(s));
                        WebViewActivity.this.activity.startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    final PayFlow listener = GameSdkManager.getInstance().getPayFlow();
                    if (listener != null) {
                        listener.showError("应用打开失败，可能未安装此应用~");
                    }
                    ToastUtil.show(WebViewActivity.this.activity, "应用打开失败，可能未安装此应用~");
                    WebViewActivity.this.finish();
                    return false;
                }
                return super.shouldOverrideUrlLoading(webView, s);
            }
        };
        webView.setWebViewClient(client);
        X5WebChromeClient chromeClient = new X5WebChromeClient(activity, progressBar) {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // Runs only while no title is stored. Once a non-empty page title has been saved
                // through setTitleText, later progress events no longer change it.
                if (TextUtils.isEmpty(WebViewActivity.this.title)) {
                    WebViewActivity.this.setTitleText(webView.getTitle());
                }
            }
        };
        webView.setWebChromeClient(chromeClient);
        webView.setBackgroundColor(Color.parseColor("#eeeeee"));
    }


    /**
     * Also updates the title field that goBackOrFinish checks for the payment word.
     */
    public void setTitleText(String aTitle) {
        title = aTitle;
        titleView.setText(aTitle);
    }

    protected int getResourceId(String name) {
        return MResource.getId(this, name);
    }

    private static String escapeJsString(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 0x20 || c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>'
                    || c == '&' || c == '\u2028' || c == '\u2029') {
                sb.append("\\u").append(Integer.toHexString(0x10000 | c).substring(1));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

}
