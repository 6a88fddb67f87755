/*
 * Builds a login-flow screen from skin data. The constructor adds one child to rootLayout per
 * view-bean entry, placed and sized in scaled design units. setViewName records which screen this
 * is, sizes the root to its background image and shows it. The submit button's action depends on
 * that view name, so setViewName must run before the button is used, since a switch on a null
 * String throws NullPointerException. Inputs are kept in a name-keyed map that the getters read.
 * The get-code text and its countdown work as in LoginDialog.
 */
package com.garvefen.sdk.dialog;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvefen.sdk.bean.SkinInfo;
import com.garvefen.sdk.callback2.ClearableTextWatcher;
import com.garvefen.sdk.crypto.ScreenSizeUtil;
import com.garvefen.sdk.crypto.SkinUtil;
import com.garvefen.sdk.util.MResource;

import java.util.HashMap;
import java.util.Map;

/**
 * 皮肤界面：背景为皮肤包中该界面的图片，skin.json 中该界面的每一项按 px/py/pw/ph（设计稿短边
 * 720）摆放一个控件。项名决定控件：account/password/phone/code/name/idCard 为输入框，protocol 为
 * 协议勾选，button 为该界面的提交按钮，close 关闭并回到首个界面，其余带 jump 的项点击后跳到
 * jump 指定的界面。
 */
public class SkinViewDialog extends AccountViewDialog {
    public static final String ITEM_ACCOUNT = "account";
    public static final String ITEM_PASSWORD = "password";
    public static final String ITEM_PHONE = "phone";
    public static final String ITEM_CODE = "code";
    public static final String ITEM_NAME = "name";
    public static final String ITEM_ID_CARD = "idCard";
    public static final String ITEM_PROTOCOL = "protocol";
    public static final String ITEM_BUTTON = "button";
    public static final String ITEM_CLOSE = "close";

    /**
     * Button labels for jump targets; a jump not in this map falls back to the item's own name.
     */
    private static final Map<String, String> JUMP_WORDS = new HashMap<>();

    static {
        JUMP_WORDS.put(SkinUtil.LOGIN_VIEW, "账号登录");
        JUMP_WORDS.put(SkinUtil.REGISTER_VIEW, "注册账号");
        JUMP_WORDS.put(SkinUtil.TEL_REGISTER_VIEW, "手机注册");
        JUMP_WORDS.put(SkinUtil.FORGET_VIEW, "忘记密码");
        JUMP_WORDS.put(SkinUtil.TEL_LOGIN_VIEW, "手机登录");
    }

    /**
     * 皮肤图片按短边720的设计稿绘制
     */
    private static final int DESIGN_SIZE = 720;

    private FrameLayout rootLayout;
    private ImageView rootBg;
    /**
     * Maps item name to its edit text; a missing item makes the matching getter return an empty
     * string.
     */
    private final Map<String, EditText> inputs = new HashMap<>();
    private CheckBox protocolCheck;
    /**
     * Set only when the skin has a code item; onClick checks it for null.
     */
    private TextView codeView;
    private final CodeCountDown codeCountDown = new CodeCountDown();
    /**
     * Written by setViewName and read by submit.
     */
    private String viewName;

    public SkinViewDialog(Activity activity, Map<String, SkinInfo.ViewBean> viewBeans) {
        super(activity);
        cancelable = false;
        // addItem writes into rootLayout, which only initViews sets, so the loop relies on the
        // views being bound by the time super(activity) returns.
        for (Map.Entry<String, SkinInfo.ViewBean> entry : viewBeans.entrySet()) {
            addItem(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public int getLayoutId() {
        return getLayoutRes("garvefen_dialog_skin");
    }

    @Override
    public void initViews(View parent) {
        rootLayout = parent.findViewById(getViewId("bc_skin_root_layout"));
        rootBg = parent.findViewById(getViewId("bc_skin_root_bg"));
    }

    private int scale(int value) {
        // Every position, size, text size and the root size go through this scaling, so a skin
        // stays in proportion on any screen.
        return ScreenSizeUtil.scaleDesignValueBy(getHostActivity(), value, DESIGN_SIZE);
    }

    private void addItem(String name, SkinInfo.ViewBean bean) {
        View item;
        // The six input names become input rows and protocol becomes the agreement box; button,
        // close, jump items and any unknown name become click areas.
        switch (name) {
            case ITEM_ACCOUNT:
            case ITEM_PASSWORD:
            case ITEM_PHONE:
            case ITEM_CODE:
            case ITEM_NAME:
            case ITEM_ID_CARD:
                item = createInput(name, bean);
                break;
            case ITEM_PROTOCOL:
                item = createProtocol(bean);
                break;
            default:
                item = createClickArea(name, bean);
                break;
        }
        item.setTag(name);
        // pw and ph give the size and px and py the left and top margins, all scaled; for example,
        // px 100 is placed at scale(100) from the left edge.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(scale(bean.getPw()), scale(bean.getPh()));
        params.leftMargin = scale(bean.getPx());
        params.topMargin = scale(bean.getPy());
        rootLayout.addView(item, params);
    }

    private void applyTextStyle(TextView textView, SkinInfo.ViewBean bean) {
        // Empty colors keep the defaults; Color.parseColor throws IllegalArgumentException on a
        // malformed string. Text size applies only when positive, in pixels after scaling.
        if (!TextUtils.isEmpty(bean.getTextColor())) {
            textView.setTextColor(Color.parseColor(bean.getTextColor()));
        }
        if (!TextUtils.isEmpty(bean.getTextHintColor())) {
            textView.setHintTextColor(Color.parseColor(bean.getTextHintColor()));
        }
        if (bean.getTextSize() > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(bean.getTextSize()));
        }
    }

    private View createInput(String name, SkinInfo.ViewBean bean) {
        // Inflated against rootLayout for layout params but not attached, because addItem adds it
        // with its own params.
        View layout = LayoutInflater.from(getContext()).inflate(getLayoutRes("garvefen_layout_skin_input"), rootLayout, false);
        final EditText editText = layout.findViewById(getViewId("bc_skin_input_et"));
        ImageView clean = layout.findViewById(getViewId("bc_skin_input_clean"));
        final ImageView passwordToggle = layout.findViewById(getViewId("bc_skin_input_iv1"));
        TextView textView = layout.findViewById(getViewId("bc_skin_input_tv"));
        applyTextStyle(editText, bean);
        SkinUtil.loadSkinImageInto(SkinUtil.CLEAR_PNG, clean);
        editText.addTextChangedListener(new ClearableTextWatcher(editText, clean));
        // The toggle and side text start hidden; only the password and code cases turn them on.
        passwordToggle.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        switch (name) {
            case ITEM_ACCOUNT:
                editText.setHint("请输入账号");
                break;
            case ITEM_PASSWORD:
                editText.setHint("请输入密码");
                // The password starts masked, with the hide image to match the toggle's state.
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordToggle.setVisibility(View.VISIBLE);
                SkinUtil.loadSkinImageInto(SkinUtil.PASS_HIDE_PNG, passwordToggle);
                passwordToggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles between masked and plain text, with the matching skin image.
                        boolean masked = editText.getTransformationMethod() instanceof PasswordTransformationMethod;
                        editText.setTransformationMethod(masked ? HideReturnsTransformationMethod.getInstance()
                                : PasswordTransformationMethod.getInstance());
                        SkinUtil.loadSkinImageInto(masked ? SkinUtil.PASS_SHOW_PNG : SkinUtil.PASS_HIDE_PNG, passwordToggle);
                    }
                });
                break;
            case ITEM_PHONE:
                editText.setHint("请输入手机号");
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case ITEM_CODE:
                editText.setHint("请输入验证码");
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                // The side text becomes the get-code button, and its clicks go to this dialog's
                // onClick; map keys are unique, so there is at most one.
                codeView = textView;
                applyTextStyle(codeView, bean);
                codeView.setVisibility(View.VISIBLE);
                codeView.setOnClickListener(this);
                break;
            case ITEM_NAME:
                editText.setHint("请输入真实姓名");
                break;
            case ITEM_ID_CARD:
                editText.setHint("请输入身份证号");
                break;
            default:
                break;
        }
        // Keyed by item name, so getInput finds each field by the same constant.
        inputs.put(name, editText);
        return layout;
    }

    private View createProtocol(SkinInfo.ViewBean bean) {
        View layout = LayoutInflater.from(getContext()).inflate(getLayoutRes("garvefen_layout_skin_protocol"), rootLayout, false);
        protocolCheck = layout.findViewById(getViewId("bc_skin_protocol_check"));
        TextView text = layout.findViewById(getViewId("bc_skin_protocol_text"));
        applyTextStyle(text, bean);
        // Tapping the protocol text goes to onClick, which opens the privacy page because it is
        // not the code view.
        text.setOnClickListener(this);
        String checkedPath = SkinUtil.getSkinImagePath(getContext(), SkinUtil.AGREE_CHECK_PNG);
        // Without a skin image, the check box keeps its default drawable.
        if (!TextUtils.isEmpty(checkedPath)) {
            // The skin image marks the checked state; unchecked shows nothing over the background.
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_checked},
                    new BitmapDrawable(getContext().getResources(), BitmapFactory.decodeFile(checkedPath)));
            // The empty state set matches any state, so it must come after the checked state,
            // which StateListDrawable tries first.
            drawable.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
            protocolCheck.setButtonDrawable(drawable);
        }
        return layout;
    }

    private View createClickArea(final String name, final SkinInfo.ViewBean bean) {
        // The placeholder skin images draw no buttons, so each area shows a word for what it does.
        TextView area = new TextView(getContext());
        area.setGravity(Gravity.CENTER);
        applyTextStyle(area, bean);
        if (ITEM_BUTTON.equals(name)) {
            area.setText("确定");
            area.setTextColor(Color.WHITE);
            area.setBackgroundResource(MResource.getDrawableId(getContext(), "garvefen_blue_btn_selector"));
        } else if (ITEM_CLOSE.equals(name)) {
            area.setText("×");
        } else {
            // For example, a jump to REGISTER_VIEW shows "注册账号"; a null or unmapped jump shows the
            // item name.
            area.setText(JUMP_WORDS.containsKey(bean.getJump()) ? JUMP_WORDS.get(bean.getJump()) : name);
            area.setTextColor(Color.parseColor("#1E88E5"));
        }
        area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click area with no jump does nothing when tapped.
                if (ITEM_BUTTON.equals(name)) {
                    submit();
                } else if (ITEM_CLOSE.equals(name)) {
                    dismiss();
                    SkinUtil.showFirstView();
                } else if (!TextUtils.isEmpty(bean.getJump())) {
                    dismiss();
                    SkinUtil.showView(bean.getJump());
                }
            }
        });
        return area;
    }

    private void submit() {
        // The identify view passes name and ID number directly; the other cases take no arguments,
        // and unmatched view names fall to default and do nothing.
        switch (viewName) {
            case SkinUtil.LOGIN_VIEW:
                presenter.loginWithAccount();
                break;
            case SkinUtil.TEL_LOGIN_VIEW:
                presenter.loginWithPhone();
                break;
            case SkinUtil.REGISTER_VIEW:
                presenter.register();
                break;
            case SkinUtil.TEL_REGISTER_VIEW:
                presenter.registerWithPhone();
                break;
            case SkinUtil.IDENTIFY_VIEW:
                presenter.verifyRealName(getInput(ITEM_NAME), getInput(ITEM_ID_CARD));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the code view and the protocol text register this listener, so any other click here
        // is the protocol text.
        if (codeView != null && v.getId() == codeView.getId()) {
            if (codeCountDown.isFinished()) {
                presenter.sendPhoneCode();
            }
        } else {
            showPrivacy();
        }
    }

    /**
     * Sizes the dialog to the view's background image and shows it.
     */
    public void setViewName(String viewName) {
        this.viewName = viewName;
        String imagePath = SkinUtil.getViewImagePath(getHostActivity(), viewName);
        // With no background image, the root keeps its layout size and no background is set, but
        // the dialog still shows.
        if (!TextUtils.isEmpty(imagePath)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the image size without decoding pixels; a 1280 by 720 image sizes the
            // root to scale(1280) by scale(720).
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
            params.width = scale(options.outWidth);
            params.height = scale(options.outHeight);
            rootLayout.setLayoutParams(params);
            // The second decode loads the full bitmap for display.
            rootBg.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
        show();
    }

    public boolean isOpened() {
        return isShowing();
    }

    public String getAccountText() {
        return getAccount();
    }

    private String getInput(String name) {
        EditText editText = inputs.get(name);
        // An item the skin does not define returns an empty string, not null.
        return editText == null ? "" : editText.getText().toString().trim();
    }

    @Override
    public String getAccount() {
        return getInput(ITEM_ACCOUNT);
    }

    @Override
    public String getPassword() {
        return getInput(ITEM_PASSWORD);
    }

    @Override
    public String getPhone() {
        return getInput(ITEM_PHONE);
    }

    @Override
    public String getSmsCode() {
        return getInput(ITEM_CODE);
    }

    /**
     * Without a protocol item there is nothing to agree to.
     */
    @Override
    public boolean isAgreed() {
        return protocolCheck == null || protocolCheck.isChecked();
    }

    /**
     * 验证码已发送：开始倒计时
     */
    @Override
    public void onCodeSent() {
        // After this, get-code taps are ignored until the countdown finishes.
        codeCountDown.start(codeView);
    }
}
