// Stand-in for the NetEase Yidun quick-login SDK (carrier one-tap login), which can't be had here.
package com.netease.nis.quicklogin.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nis.quicklogin.listener.ClickEventListener;
import com.netease.nis.quicklogin.listener.LoginListener;
import com.netease.nis.quicklogin.utils.LoginUiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Look of the one-tap login page. Sizes are dp, text sizes sp; image names are drawable names
 * of the host app. The page is built by {@link #showPage}.
 */
public class UnifyUiConfig {

    /**
     * What the page reports back to QuickLogin.
     */
    public interface PageCallback {
        void onLogin();

        void onClose();
    }

    private final Builder builder;

    private UnifyUiConfig(Builder builder) {
        this.builder = builder;
    }

    /**
     * Builds and shows the login page as a dialog over the given activity context.
     */
    public Dialog showPage(final Context context, String maskNumber, final PageCallback callback) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        RelativeLayout root = new RelativeLayout(context);
        Drawable bg = drawable(context, builder.backgroundImage);
        if (bg != null) {
            root.setBackground(bg);
        }

        // 导航栏：关闭按钮
        RelativeLayout nav = new RelativeLayout(context);
        nav.setId(View.generateViewId());
        root.addView(nav, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                builder.hideNavigation ? 0 : dp(context, builder.navigationHeight)));
        ImageView close = new ImageView(context);
        Drawable closeIcon = drawable(context, builder.navigationIcon);
        if (closeIcon != null) {
            close.setImageDrawable(closeIcon);
        }
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                dp(context, builder.navigationBackIconWidth), dp(context, builder.navigationBackIconHeight));
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        nav.addView(close, closeParams);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.clickEventListener != null) {
                    builder.clickEventListener.onClick(3, 0);
                }
                callback.onClose();
            }
        });

        // 掩码手机号
        TextView number = new TextView(context);
        number.setText(maskNumber);
        number.setTextColor(builder.maskNumberColor);
        number.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.maskNumberSize);
        number.setGravity(Gravity.CENTER);
        root.addView(number, below(nav, builder.maskNumberTopYOffset, context));

        // 运营商认证说明
        TextView slogan = new TextView(context);
        slogan.setText("认证服务由运营商提供");
        slogan.setTextColor(builder.sloganColor);
        slogan.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.sloganSize);
        slogan.setGravity(Gravity.CENTER);
        root.addView(slogan, below(nav, builder.sloganTopYOffset, context));

        // 隐私协议
        LinearLayout privacy = new LinearLayout(context);
        privacy.setGravity(builder.checkBoxGravity);
        final CheckBox checkBox = new CheckBox(context);
        StateListDrawable states = new StateListDrawable();
        Drawable on = drawable(context, builder.checkedImageName);
        Drawable off = drawable(context, builder.unCheckedImageName);
        states.addState(new int[]{android.R.attr.state_checked}, on != null ? on : new ColorDrawable());
        states.addState(new int[]{}, off != null ? off : new ColorDrawable());
        checkBox.setButtonDrawable(states);
        checkBox.setChecked(builder.privacyState);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.clickEventListener != null) {
                    builder.clickEventListener.onClick(1, checkBox.isChecked() ? 1 : 0);
                }
            }
        });
        privacy.addView(checkBox, new LinearLayout.LayoutParams(dp(context, builder.privacyCheckBoxWidth),
                dp(context, builder.privacyCheckBoxHeight)));
        final TextView privacyText = new TextView(context);
        privacyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.privacySize);
        privacyText.setTextColor(builder.privacyTextColor);
        privacyText.setText(builder.privacyTextStart + (builder.protocolText != null ? builder.protocolText : "")
                + builder.privacyTextEnd);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(context, builder.privacyTextMarginLeft);
        privacy.addView(privacyText, textParams);
        RelativeLayout.LayoutParams privacyParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        privacyParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        privacyParams.setMargins(dp(context, builder.privacyMarginLeft), 0,
                dp(context, builder.privacyMarginRight), dp(context, builder.privacyBottomYOffset));
        root.addView(privacy, privacyParams);

        // 登录按钮
        final Button login = new Button(context);
        login.setText(builder.loginBtnText);
        login.setTextColor(builder.loginBtnTextColor);
        login.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.loginBtnTextSize);
        Drawable btnBg = drawable(context, builder.loginBtnBackgroundRes);
        if (btnBg != null) {
            login.setBackground(btnBg);
        }
        RelativeLayout.LayoutParams loginParams = below(nav, builder.loginBtnTopYOffset, context);
        loginParams.width = dp(context, builder.loginBtnWidth);
        loginParams.height = dp(context, builder.loginBtnHeight);
        loginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        root.addView(login, loginParams);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.clickEventListener != null) {
                    builder.clickEventListener.onClick(2, checkBox.isChecked() ? 1 : 0);
                }
                if (!checkBox.isChecked()) {
                    // Without consent nothing is requested; the host may explain why.
                    if (builder.loginListener != null) {
                        // The value the listener returns is ignored here: the page stays open and
                        // nothing else is shown either way. The SDK instead shows its own privacy
                        // prompt when the listener returns false.
                        builder.loginListener.onDisagreePrivacy(privacyText, login);
                    }
                    return;
                }
                callback.onLogin();
            }
        });

        for (final CustomView customView : builder.customViews) {
            if (customView.view.getParent() != null) {
                ((ViewGroup) customView.view.getParent()).removeView(customView.view);
            }
            ViewGroup.LayoutParams params = customView.view.getLayoutParams();
            root.addView(customView.view, params != null ? params : new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            customView.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (customView.listener != null) {
                        customView.listener.onClick(context, v);
                    }
                }
            });
        }

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            if (builder.dialogMode) {
                window.setLayout(dp(context, builder.dialogWidth), dp(context, builder.dialogHeight));
                window.getAttributes().x = dp(context, builder.dialogX);
                window.getAttributes().y = dp(context, builder.dialogY);
                if (builder.dialogBottom) {
                    window.setGravity(Gravity.BOTTOM);
                }
            } else {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        dialog.show();
        return dialog;
    }

    private static RelativeLayout.LayoutParams below(View anchor, int topDp, Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, anchor.getId());
        params.topMargin = dp(context, topDp);
        return params;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static Drawable drawable(Context context, String name) {
        if (name == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }

    private static class CustomView {
        final View view;
        final LoginUiHelper.CustomViewListener listener;

        CustomView(View view, LoginUiHelper.CustomViewListener listener) {
            this.view = view;
            this.listener = listener;
        }
    }

    public static class Builder {
        private boolean dialogMode;
        private int dialogWidth;
        private int dialogHeight;
        private int dialogX;
        private int dialogY;
        private boolean dialogBottom;
        private String backgroundImage;
        private boolean hideNavigation;
        private int navigationTitleColor;
        private int navigationHeight;
        private String navigationIcon;
        private int navigationBackIconWidth;
        private int navigationBackIconHeight;
        private int statusBarColor;
        private boolean hideLogo;
        private int maskNumberTopYOffset;
        private int maskNumberColor;
        private int maskNumberSize;
        private int loginBtnTopYOffset;
        private int loginBtnWidth;
        private int loginBtnHeight;
        private int loginBtnTextSize;
        private String loginBtnBackgroundRes;
        private int loginBtnTextColor;
        private String loginBtnText = "一键登录";
        private int sloganTopYOffset;
        private int sloganSize;
        private int sloganColor;
        private boolean privacyState;
        private String privacyTextStart = "";
        private String privacyTextEnd = "";
        private int privacyBottomYOffset;
        private int privacyMarginLeft;
        private int privacyMarginRight;
        private int privacyTextMarginLeft;
        private int privacySize;
        private int privacyTextColor;
        private int privacyProtocolColor;
        private int checkBoxGravity;
        private int privacyCheckBoxWidth;
        private int privacyCheckBoxHeight;
        private String checkedImageName;
        private String unCheckedImageName;
        private boolean privacyDialogAuto;
        private String protocolText;
        private String protocolLink;
        private LoginListener loginListener;
        private ClickEventListener clickEventListener;
        private final List<CustomView> customViews = new ArrayList<>();

        public Builder setDialogMode(boolean dialogMode, int width, int height, int x, int y,
                                     boolean isBottom) {
            this.dialogMode = dialogMode;
            this.dialogWidth = width;
            this.dialogHeight = height;
            this.dialogX = x;
            this.dialogY = y;
            this.dialogBottom = isBottom;
            return this;
        }

        public Builder setBackgroundImage(String backgroundImage) {
            this.backgroundImage = backgroundImage;
            return this;
        }

        public Builder setHideNavigation(boolean hideNavigation) {
            this.hideNavigation = hideNavigation;
            return this;
        }

        public Builder setNavigationTitleColor(int color) {
            // Stored but never read. The navigation bar built in showPage has no title, so this
            // colour has no effect here. The SDK draws the page title in this colour.
            this.navigationTitleColor = color;
            return this;
        }

        public Builder setNavigationHeight(int height) {
            this.navigationHeight = height;
            return this;
        }

        public Builder setNavigationIcon(String icon) {
            this.navigationIcon = icon;
            return this;
        }

        public Builder setNavigationBackIconWidth(int width) {
            this.navigationBackIconWidth = width;
            return this;
        }

        public Builder setNavigationBackIconHeight(int height) {
            this.navigationBackIconHeight = height;
            return this;
        }

        public Builder setStatusBarColor(int color) {
            // Stored but never read. The page is a dialog and the status bar keeps its colour,
            // whereas the SDK colours the status bar of its login page with this value.
            this.statusBarColor = color;
            return this;
        }

        public Builder setHideLogo(boolean hideLogo) {
            // Has no effect here, because showPage draws no logo whether or not this is set. The
            // SDK shows a logo on the page unless this hides it.
            this.hideLogo = hideLogo;
            return this;
        }

        public Builder setMaskNumberTopYOffset(int offset) {
            this.maskNumberTopYOffset = offset;
            return this;
        }

        public Builder setMaskNumberColor(int color) {
            this.maskNumberColor = color;
            return this;
        }

        public Builder setMaskNumberSize(int size) {
            this.maskNumberSize = size;
            return this;
        }

        public Builder setLoginBtnTopYOffset(int offset) {
            this.loginBtnTopYOffset = offset;
            return this;
        }

        public Builder setLoginBtnWidth(int width) {
            this.loginBtnWidth = width;
            return this;
        }

        public Builder setLoginBtnHeight(int height) {
            this.loginBtnHeight = height;
            return this;
        }

        public Builder setLoginBtnTextSize(int size) {
            this.loginBtnTextSize = size;
            return this;
        }

        public Builder setLoginBtnBackgroundRes(String res) {
            this.loginBtnBackgroundRes = res;
            return this;
        }

        public Builder setLoginBtnTextColor(int color) {
            this.loginBtnTextColor = color;
            return this;
        }

        public Builder setLoginBtnText(String text) {
            this.loginBtnText = text;
            return this;
        }

        public Builder setSloganTopYOffset(int offset) {
            this.sloganTopYOffset = offset;
            return this;
        }

        public Builder setSloganSize(int size) {
            this.sloganSize = size;
            return this;
        }

        public Builder setSloganColor(int color) {
            this.sloganColor = color;
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            this.privacyState = checked;
            return this;
        }

        public Builder setPrivacyTextStart(String text) {
            this.privacyTextStart = text;
            return this;
        }

        public Builder setPrivacyTextEnd(String text) {
            this.privacyTextEnd = text;
            return this;
        }

        public Builder setPrivacyBottomYOffset(int offset) {
            this.privacyBottomYOffset = offset;
            return this;
        }

        public Builder setPrivacyMarginLeft(int margin) {
            this.privacyMarginLeft = margin;
            return this;
        }

        public Builder setPrivacyMarginRight(int margin) {
            this.privacyMarginRight = margin;
            return this;
        }

        public Builder setPrivacyTextMarginLeft(int margin) {
            this.privacyTextMarginLeft = margin;
            return this;
        }

        public Builder setPrivacySize(int size) {
            this.privacySize = size;
            return this;
        }

        public Builder setPrivacyTextColor(int color) {
            this.privacyTextColor = color;
            return this;
        }

        public Builder setPrivacyProtocolColor(int color) {
            // Stored but never read. The protocol name is drawn in privacyTextColor as part of the
            // one privacy TextView, while the SDK shows the protocol name in this colour.
            this.privacyProtocolColor = color;
            return this;
        }

        public Builder setCheckBoxGravity(int gravity) {
            this.checkBoxGravity = gravity;
            return this;
        }

        public Builder setPrivacyCheckBoxWidth(int width) {
            this.privacyCheckBoxWidth = width;
            return this;
        }

        public Builder setPrivacyCheckBoxHeight(int height) {
            this.privacyCheckBoxHeight = height;
            return this;
        }

        public Builder setCheckedImageName(String name) {
            this.checkedImageName = name;
            return this;
        }

        public Builder setUnCheckedImageName(String name) {
            this.unCheckedImageName = name;
            return this;
        }

        public Builder setPrivacyDialogAuto(boolean auto) {
            this.privacyDialogAuto = auto;
            return this;
        }

        public Builder setProtocolText(String text) {
            this.protocolText = text;
            return this;
        }

        public Builder setProtocolLink(String link) {
            // Stored but never read. The protocol text on the page is plain text, and tapping it
            // opens nothing. In the SDK, the protocol name is a link that opens this page.
            this.protocolLink = link;
            return this;
        }

        public Builder setLoginListener(LoginListener listener) {
            this.loginListener = listener;
            return this;
        }

        public Builder setClickEventListener(ClickEventListener listener) {
            this.clickEventListener = listener;
            return this;
        }

        /**
         * @param type 0: added to the page body
         */
        public Builder addCustomView(View view, String viewId, int type,
                                     LoginUiHelper.CustomViewListener listener) {
            // The type argument is dropped. Every custom view goes into the page body, while the
            // SDK places a view in the navigation bar when asked to (type 1).
            view.setTag(viewId);
            customViews.add(new CustomView(view, listener));
            return this;
        }

        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig(this);
        }
    }
}
