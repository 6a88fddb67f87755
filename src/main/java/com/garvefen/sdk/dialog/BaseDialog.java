/*
 * Base class for the SDK's dialogs. All setup happens in the constructor, in a fixed order: it
 * creates the subclass's presenter, attaches the dialog as the presenter's view, sets the layout
 * and passes the layout root to initViews. As a result, subclass view fields are assigned inside
 * super(...), before the subclass's own field initialisers and constructor body run. onCreate
 * sizes and places the window through overridable getters, and show applies cancelable on each
 * call. Helper methods resolve layout and view ids by name through MResource against the host
 * activity.
 */
package com.garvefen.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.garvefen.sdk.android.activity.WebViewActivity;
import com.garvefen.sdk.crypto.SkinUtil;
import com.garvefen.sdk.presenter.BasePresenter;
import com.garvefen.sdk.ui.view.DialogView;
import com.garvefen.sdk.util.MResource;
import com.garvefen.sdk.util.ToastUtil;

/**
 * 弹窗基类
 * 构造时创建Presenter、绑定View、设置布局并初始化控件，子类在show之前即可使用控件。
 */
public abstract class BaseDialog<V, P extends BasePresenter<V>> extends Dialog
        implements View.OnClickListener, DialogView {

    protected P presenter;

    /**
     * 是否可取消（返回键、点击外部），在show时生效
     */
    protected boolean cancelable = true;

    /**
     * The host activity is used for resource lookups, toasts and starting WebViewActivity.
     * DialogHolder compares it with the current game activity to decide whether to rebuild.
     */
    private final Activity activity;

    public BaseDialog(Activity activity) {
        // The default theme is looked up by its style name through MResource.
        this(activity, MResource.getStyleId(activity, "ylhd_dialog_style"));
    }

    @SuppressWarnings("unchecked")
    public BaseDialog(Activity activity, int themeId) {
        super(activity, themeId);
        this.activity = activity;
        presenter = createPresenter();
        // Generics are erased, so this cast is not checked at runtime. It relies on the subclass
        // actually being a V; the subclasses here do this by implementing their view interface or
        // DialogView.
        presenter.attachView((V) this);
        setContentView(getLayoutId());
        // android.R.id.content wraps the view set by setContentView, so its first child is the
        // root of the layout.
        ViewGroup content = findViewById(android.R.id.content);
        // initViews runs from the superclass constructor. If a subclass field has an initialiser,
        // that initialiser runs afterwards and would overwrite any value initViews assigned to it.
        initViews(content.getChildAt(0));
    }

    protected abstract P createPresenter();

    public abstract int getLayoutId();

    public abstract void initViews(View parent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // These values are read when the dialog is first created. Overriding getGravity, getWidth
        // or getHeight changes them for every show.
        params.gravity = getGravity();
        params.width = getWidth();
        params.height = getHeight();
        window.setAttributes(params);
    }

    @Override
    public void show() {
        // Applied on every show, so a subclass can set cancelable in its own constructor, which
        // runs after this class's constructor.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        super.show();
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * 默认按布局内容大小居中显示
     */
    public int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public Activity getHostActivity() {
        return activity;
    }

    protected int getLayoutRes(String name) {
        return MResource.getLayoutId(activity, name);
    }

    protected int getViewId(String name) {
        return MResource.getId(activity, name);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onError(String msg) {
        ToastUtil.show(activity, msg);
    }

    @Override
    public void onDismiss() {
        // This is the DialogView callback, and it simply closes this dialog.
        dismiss();
    }

    /**
     * 用户注册服务协议
     */
    public void showPrivacy() {
        SkinUtil.showView(SkinUtil.PROTOCOL_VIEW);
    }

    /**
     * 密码框：masked为true时遮盖密码，否则明文显示
     */
    protected static void setPasswordMasked(EditText passwordInput, boolean masked) {
        if (masked) {
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            // HideReturnsTransformationMethod shows the text as plain characters, replacing any
            // password masking.
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    public void openWebPage(String title, String url) {
        // WebViewActivity receives the title and the address in the extras named "title" and
        // "url".
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
