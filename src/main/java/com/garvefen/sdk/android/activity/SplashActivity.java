/*
 * Decides at launch whether to show a privacy-agreement screen or go straight to the game
 * activity. It forwards at once when started with the BCThirdSDK extra, when the need_first SDK
 * parameter is absent or false, or when the stored agreement flag is already set. Otherwise it
 * shows the agreement text with a tappable link; the link fetches the agreement URL from a server,
 * falls back to an SDK parameter on error, and opens the URL in WebViewActivity. Agreeing stores
 * the flag and forwards; forwarding resolves the target activity class by name and then finishes
 * this activity.
 */
package com.garvefen.sdk.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garvefen.pay.virtual.BCSDK;
import com.garvefen.pay.virtual.utils.SDKTools;
import com.garvefen.sdk.SDKHelper;
import com.garvefen.sdk.framework.okhttp.OkHttpUtils;
import com.garvefen.sdk.framework.okhttp.callback.StringCallback;
import com.garvefen.sdk.util.MResource;
import com.garvefen.sdk.util.ToastUtil;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class SplashActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "SplashActivity";
    private TextView mTextView;
    private View mAgree;
    private View mCancel;
    private View mLayout;
    private Activity mContext;
    private static final String NEED_FIRST = "need_first";
    private static final String AGREEMENT = "agreement";
    private static final String CLASS_NAME = "com.bc.game.MainActivity";
    private String mUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext =this;
        // Runs on every launch path, before the layout is set or any forwarding decision is made.
        SDKHelper.appOnCreate(getApplication());
        setContentView(MResource.getLayoutId(mContext,"garvefen_dialog_first"));
        // gameActivity puts this same extra on the intent it starts, so an activity launched with
        // it skips the agreement check here.
        boolean mBCThirdSDK = getIntent().getBooleanExtra("BCThirdSDK", false);

        if (mBCThirdSDK) {
            gameActivity();
        }else {
            // getBoolean returns a boxed value, so a missing parameter arrives as null; null and
            // false both skip the dialog.
            Boolean flag = BCSDK.getInstance().getSDKParams().getBoolean(NEED_FIRST);
            if (flag != null) {
                if (flag) {
                    if (PreferencesUtil.getInstance(mContext).isAgreeFirst()) {
                        gameActivity();
                    } else {
                        // Switches the X5 library to the system web view only on the dialog path,
                        // before the agreement page can be opened from the link.
                        QbSdk.forceSysWebView();
                        initView();
                        initData();
                    }
                } else {
                    gameActivity();
                }
            } else {
                gameActivity();
            }
        }
    }


    /**
     * View ids are looked up by name at runtime through MResource. onClick depends on mAgree and
     * mCancel being set here, which holds because clicks can only arrive after these listeners are
     * attached.
     */
    public void initView() {
        View root=findViewById(getId("first_root"));
        root.setBackgroundColor(Color.BLACK);
        mLayout=findViewById(getId("first_layout"));
        mTextView=findViewById(getId("first_content"));
        mAgree=findViewById(getId("first_confirm"));
        mAgree.setOnClickListener(this);
        mCancel=findViewById(getId("first_cancel"));
        mCancel.setOnClickListener(this);
    }

    /**
     * Builds the notice as a lead-in line, then the clickable agreement link spanning its whole
     * text, then the paragraphs about permissions.
     */
    private void initData(){
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("请您在使用本游戏前充分阅读\n");

        SpannableString privacyLink = new SpannableString("《用户隐私协议》");
        privacyLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                getGameAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in blue without an underline, so it reads as a link but not as
                // default link styling.
                ds.setColor(Color.parseColor("#288dfe"));
                ds.setUnderlineText(false);
            }
        }, 0, privacyLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(privacyLink);

        ssb.append("各条款，了解我们对您个人信息的处理规则及申请权限的目的。点击“同意”按钮代表您已同意前述协议及本指引。\n");
        ssb.append("在您使用游戏的过程中，我们可能会申请【存储（相册）权限用于下载缓存相关文件。如您希望通过语音、视频与其他游戏玩家互动，我们可能申请您的麦克风、摄像头、蓝牙、地理位置权限】为您实现相关功能。\n");
        ssb.append("上述权限均不会默认或强制开启收集信息。");

        mTextView.append(ssb);
        // Without LinkMovementMethod the ClickableSpan never receives taps and the link does
        // nothing.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }
    /**
     * No "type" extra is sent, so WebViewActivity takes its type 0 path and loads this URL, or its
     * default site when the URL is empty.
     */
    private void goWeb(String url){
        Log.d(TAG,"url:"+url);
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("title", "《用户隐私协议》");
        intent.putExtra("url", url);
        startActivity(intent);
    }
    /**
     * After one successful request the response is cached in mUrl, so later taps on the link open
     * the page without calling the server again.
     */
    private void getGameAgreement(){
        if (!TextUtils.isEmpty(mUrl)){
            goWeb(mUrl);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("game_id", SDKTools.getMetaIntValue(mContext, "BC_GAME_ID"));
        params.put("channel_id", SDKTools.getAssetConfigs(mContext, "garvefen_channel"));
        OkHttpUtils.get().url("https://oursdk.studio.example/wap/getGameAgreement").params(params).build().execute(new StringCallback() {
            @Override
            protected boolean needShowLoading() {
                return false;
            }

            @Override
            public void onError(int code, String msg) {
                // Fall back to the agreement URL from the SDK parameters
                try {
                    String url = BCSDK.getInstance().getSDKParams().getString(AGREEMENT);
                    goWeb(url);
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(mContext, "错误：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response) {
                // The response body is used verbatim as the URL; an empty body is cached but still
                // fails the isEmpty check on the next tap, so the request repeats.
                mUrl = response;
                goWeb(response);

            }
        });
    }

    protected int getId(String res) {
        return MResource.getId(this, res);
    }

    /**
     * Tries the fixed game class first, then the demo class, then the class named in the
     * BC_LAUNCHER_ACTIVITY meta-data. If none resolves, nothing is started, but finish still
     * closes the splash. The zero transition hides the switch animation.
     */
    private void gameActivity(){
        Class<?> activity = getActivityClass(CLASS_NAME);
        if (activity == null) {
            activity = getActivityClass("com.garvefen.demo.MainActivity");
        }

        if (activity == null) {
            String className = SDKTools.getMetaValue(this, "BC_LAUNCHER_ACTIVITY");
            activity = getActivityClass(className);
        }
        if (activity != null) {
            Log.d("ThirdSDK",activity.getName());
            Intent intent = new Intent(SplashActivity.this, activity);
            intent.putExtra("BCThirdSDK",true);
            startActivity(intent);
            overridePendingTransition(0,0);
        }
        finish();
    }

    /**
     * Catching Throwable turns both a missing class and a null name, which makes Class.forName
     * throw NullPointerException, into a null result.
     */
    private Class<?> getActivityClass(String className){
        Class<?> activity = null;
        try {
            activity = Class.forName(className);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy()--------------->");
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==mAgree.getId()) {
            mLayout.setVisibility(View.GONE);
            PreferencesUtil.getInstance(mContext).setAgreeFirst();
            gameActivity();

        }else if (v.getId()==mCancel.getId()) {
            // Declining only shows a message; the dialog stays open, and agreeing is the only way
            // forward.
            ToastUtil.show(mContext,"您必须同意用户隐私协议才能进入游戏");
        }
    }
}
