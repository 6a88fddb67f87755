/*
 * Holds the options for a one-tap phone-number login screen, collected through the nested Builder
 * and copied into final fields when build(Context) runs. The constructor copies every Builder
 * value and then runs applyViewConfig. That method passes a small subset of the values to a
 * com.cmic.sso.sdk.view.a_2.b_2 builder, stores the built a_2 and registers it with AuthHelper for
 * the given context. A failure in that step is logged and swallowed, so build still returns a
 * config. Every other option is only read back through the getters, and getAuthView falls back to
 * a freshly built default a_2 when none was stored.
 */
package ui.config;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import cmauth.AuthHelper;
import quicklogin.ResourceIds;
import quicklogin.common.QuickLoginLog;
import quicklogin.listener.OnAdapterListener;
import quicklogin.listener.OnAuthListener;
import quicklogin.listener.OnClickListener;
import quicklogin.listener.OnLoginListener;
import quicklogin.listener.OnPageListener;
import quicklogin.utils.ItemBean;
import quicklogin.utils.ResourceUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Every field except authThemeConfig is final and assigned once in the constructor. Drawables,
 * Views, listeners, the parent ViewGroup and the items list are the same objects the Builder held,
 * not copies. Later changes to those objects therefore show through this config's getters.
 */
public class QuickLoginConfig {

    /**
     * The only non-final field, written once by applyViewConfig. It stays null when anything in
     * applyViewConfig throws before the Z() result is assigned, and getAuthView covers that case
     * with a default.
     */
    private com.cmic.sso.sdk.view.a_2 authThemeConfig;

    /**
     * Defaults to -1 in the Builder when setIconResId is never called, so -1 rather than 0 is the
     * unset value here.
     */
    private final int iconResId;
    private final boolean borderless;
    private final String title;
    private final Drawable icon;
    /**
     * Both width and height default to 25 in the Builder.
     */
    private final int width;
    private final int height;
    private final int logWidth;
    private final int logHeight;
    private final boolean showTitle;
    private final int statusBarColor;
    private final String navTitle;
    private final int statusBarHeight;
    private final int navColor;
    private final int navHeight;
    private final int navBackIcon;
    private final boolean hideNav;
    /**
     * Defaults to false, since the Builder gives it no initializer.
     */
    private final boolean finishOnClose;
    private final Drawable closeIcon;
    private final int closeSize;
    private final String logoText;
    private final Drawable logoIcon;
    private final int logoWidth;
    private final int logoHeightPx;
    private final int logoTop;
    private final int logoMargin;
    private final int logoPadding;
    /**
     * Defaults to false, while checkboxChecked below defaults to true, so an unconfigured checkbox
     * is hidden but checked.
     */
    private final boolean checkboxVisible;
    /**
     * applyViewConfig forwards six ints only when they are nonzero: checkboxSize, checkboxTint,
     * phoneColor, phoneMarginTop, privacyTextSize and privacyColor. For these fields, 0 always
     * means keep the SDK builder's own value.
     */
    private final int checkboxSize;
    private final int checkboxTint;
    private final Typeface typeface;
    private final int phoneSize;
    private final int phoneColor;
    private final int phoneMarginTop;
    private final int phoneMarginLeft;
    private final String sloganText;
    /**
     * Like most fields in this class, buttonSize never reaches the SDK builder and is only exposed
     * through its getter.
     */
    private final int buttonSize;
    private final int buttonColor;
    /**
     * Defaults to a fixed ARGB int set in the Builder and is only read back through
     * getButtonTextColor.
     */
    private final int buttonTextColor;
    private final int buttonTopMargin;
    private final int buttonHeight;
    private final int buttonWidth;
    /**
     * Defaults to the Builder's literal text and is passed unconditionally as the first argument
     * of P0. A setPhoneText(null) call therefore reaches the SDK builder as null.
     */
    private final String phoneText;
    private final int sloganSize;
    private final int checkboxLeft;
    /**
     * Defaults to -1 and is passed to P0 without a zero or negative check. An unset value
     * therefore arrives at the SDK builder as -1, not 0.
     */
    private final int sloganTopMargin;
    /**
     * Passed with buttonBgIcon to I0 on every build, with no guard, so both reach the SDK builder
     * as 0 when never set.
     */
    private final int buttonMarginTop;
    private final int buttonBgIcon;
    private final String checkboxIcon;
    private final Drawable checkboxUncheckedIcon;
    private final int privacyTextSize;
    private final int privacyColor;
    private final int privacyTopMargin;
    private final int protocolColor;
    private final int protocolUncheckedColor;
    private final int protocolMarginTop;
    private final int protocolMarginLeft;
    private final int privacySize;
    private final int navMarginLeft;
    private final int slogan2Size;
    private final int slogan2Color;
    private final int slogan2Top;
    /**
     * Defaults to true in the Builder.
     */
    private final boolean checkboxChecked;
    private final boolean autoCheck;
    private final boolean clickable;
    private final boolean loginBtnVisible;
    private final int loginBtnMargin;
    private final int navStyle;
    private final int navRight;
    private final int navPadding;
    /**
     * The checkbox name fields default to fixed strings in the Builder. Their Drawable
     * counterparts default to null, and both members of each pair are kept independently.
     */
    private final String checkboxName;
    private final Drawable checkboxIconDrawable;
    private final String checkboxUncheckedName;
    private final Drawable checkboxUncheckedDrawable;
    private final String privacyName;
    private final boolean privacyVisible;
    private final float cornerRadius;
    private final String sloganName;
    /**
     * transX, transY and transScale all default to 0.0F.
     */
    private final float transX;
    private final float transY;
    private final float transScale;
    private final String privacyLabel;
    private final String privacyPrefix;
    /**
     * privacyConjunction and privacyTail default to fixed strings written as escapes in the
     * Builder. All other privacy strings default to null.
     */
    private final String privacyConjunction;
    private final String privacyUrl1;
    private final String privacyUrl2;
    private final String privacyUrl3;
    private final String privacyUrl4;
    private final String privacyTail;
    /**
     * Null until addCustomView receives a non-null view. It is the Builder's own list, so views
     * added to that Builder after build also appear here and in every other config built from it.
     */
    private final ArrayList<ItemBean.ViewItem> items;
    private final String titleText;
    private final String titleRes;
    private final Drawable bgDrawable;
    private final String bgIconDrawable;
    private final Drawable logoDrawable;
    /**
     * Written by both setNavIcon and setNavIconName, so the later of those two calls decides this
     * value.
     */
    private final String navDrawable;
    private final String navIconName;
    private final Drawable navIconDrawable;
    /**
     * Sent to the SDK builder as both arguments of u0. privacyLabelValue is sent to v0 the same
     * way, and both are null unless setTextValues was called.
     */
    private final String phoneTextValue;
    private final String privacyLabelValue;
    /**
     * Only set through the deprecated setPendingTitle.
     */
    private final String pendingTitle;
    private final String protocolName1;
    private final String protocolName2;
    private final String protocolName3;
    private final String protocolName4;
    private final String protocolName5;
    private final String protocolName6;
    private final String sloganTopOffset;
    private final Drawable buttonDrawable;
    private final int buttonMarginLeft;
    private final int buttonMarginRight;
    private final int buttonHeightPx;
    private final int sloganMarginLeft;
    private final int logoMarginTop;
    /**
     * logoMarginLeft and logoMarginRight default to 25, while logoMarginTop defaults to 0.
     */
    private final int logoMarginLeft;
    private final int logoMarginRight;
    /**
     * Written by both setHideLogo and setNavBarConfig. privacyEnabled, navBarPadding,
     * navBarMargin, navBarColor and navBarHeightPx are shared the same way with their single
     * setters, and the last call before build wins.
     */
    private final boolean hideLogo;
    private final int navBarPadding;
    private final int navBarMargin;
    private final int navBarColor;
    private final int navBarHeightPx;
    private final boolean privacyEnabled;
    private final boolean dialogMode;
    private final boolean bottomCheckbox;
    /**
     * Taken from the build argument rather than from the Builder. applyViewConfig uses it both for
     * the ResourceUtil layout lookup and to obtain the AuthHelper instance that receives the
     * theme.
     */
    private final Context context;
    private final OnAdapterListener listener; //<监听器
    private final OnPageListener pageListener;
    private final OnClickListener clickListener;
    private final View customView;
    private final OnAuthListener authListener;
    private final OnLoginListener loginListener;
    /**
     * clickRedirect and hideLogin both default to true in the Builder.
     */
    private final boolean clickRedirect;
    private final boolean hideLogin;
    private final ViewGroup parentView;

    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;

    // Align constants
    public static final int ALIGN_NONE = 0;
    public static final int ALIGN_START = 1;
    public static final int ALIGN_END = 2;
    /**
     * The GRAVITY values reuse the numbers 0 and 1 that ALIGN_NONE and ALIGN_START also use. An
     * int on its own does not tell which family it belongs to, so callers have to know which one a
     * field expects.
     */
    public static final int GRAVITY_START = 0;
    public static final int GRAVITY_END = 1;

    /**
     * Fills the SDK theme builder from the copied fields and publishes the result.
     */
    private void applyViewConfig() {
        // A new SDK builder is created on every call, so nothing from an earlier config's theme
        // carries into this one.
        com.cmic.sso.sdk.view.a_2.b_2 viewBuilder = new com.cmic.sso.sdk.view.a_2.b_2();

        // Zero is treated as unset: the call is skipped and the SDK builder keeps its own value.
        // For example, setCheckboxTint(0) sends nothing, so 0 itself can never be forwarded as a
        // real tint. The second argument is always false here.
        if (checkboxTint != 0) {
            viewBuilder.Y0(checkboxTint, false);
        }

        // Same zero-means-unset rule. A checkbox size of 0 is never forwarded.
        if (checkboxSize != 0) {
            viewBuilder.W0(checkboxSize);
        }

        // Same rule for the phone color. A color int that happens to equal 0 cannot be forwarded.
        if (phoneColor != 0) {
            viewBuilder.U0(phoneColor);
        }

        // Same rule. A top margin of exactly 0 is skipped rather than passed, so the SDK builder's
        // own margin applies instead.
        if (phoneMarginTop != 0) {
            viewBuilder.V0(phoneMarginTop);
        }

        // These calls run with no guard. buttonMarginTop and buttonBgIcon go out as 0 when never
        // set, L0 always gets the constants 0 and 0, and P0 gets phoneText, sloganTopMargin
        // (default -1), sloganSize and false. The chain relies on each call returning a builder to
        // call the next one on.
        viewBuilder.I0(buttonMarginTop, buttonBgIcon).L0(0, 0)
                .P0(phoneText, sloganTopMargin, sloganSize, false);

        // Zero-guarded like the checkbox and phone values above.
        if (privacyTextSize != 0) {
            viewBuilder.M0(privacyTextSize);
        }
        // Zero-guarded. privacyColor has no default initializer, so it is skipped unless
        // setPrivacyColor was given a nonzero value.
        if (privacyColor != 0) {
            viewBuilder.N0(privacyColor);
        }
        // An anonymous com.cmic.sso.sdk.view.d whose two methods ignore their Context and
        // JSONObject arguments. Whatever the SDK routes through this object has no effect in this
        // class.
        viewBuilder.J0(new com.cmic.sso.sdk.view.d() {
            // Empty body: both overrides exist only to satisfy the type and do nothing when
            // called.
            @Override
            public void a(Context context, JSONObject jsonObject) {}

            @Override
            public void b(Context context, JSONObject jsonObject) {}
        });
        // The same string is passed as both arguments. A null phoneTextValue is passed through
        // unchanged because there is no guard here.
        viewBuilder.u0(phoneTextValue, phoneTextValue);
        // Mirrors the previous call with privacyLabelValue, again with no null check.
        viewBuilder.v0(privacyLabelValue, privacyLabelValue);
        // The layout is resolved by name first. A resource called "yd_activity_quick_login_cm" in
        // the app overrides the bundled layout. An identifier of 0 means no such resource, and the
        // ResourceIds layout is used instead. The name is looked up twice when found.
        viewBuilder.t0(
                ResourceUtil.getInstance(context).getIdentifier("yd_activity_quick_login_cm") == 0
                        ? ResourceIds.Layout.activityQuickLoginCm
                        : ResourceUtil.getInstance(context).getIdentifier("yd_activity_quick_login_cm"));

        // The theme is stored before it is registered. If Z() throws, the field stays null,
        // AuthHelper is not updated, and the constructor's catch only logs the failure.
        authThemeConfig = viewBuilder.Z();

        // Each build(Context) call reaches this line again with its own newly built theme.
        // Building a second config therefore calls setAuthThemeConfig a second time.
        AuthHelper.getInstance(context).setAuthThemeConfig(authThemeConfig);
    }

    /**
     * All fields must be assigned before applyViewConfig runs, because that method reads the
     * copied fields and context rather than the Builder. Calling it earlier would forward zeros
     * and nulls and skip every zero-guarded value.
     */
    private QuickLoginConfig(Builder builder, Context context) {
        this.iconResId = builder.iconResId;
        this.borderless = builder.borderless;
        this.title = builder.title;
        this.icon = builder.icon;
        this.width = builder.width;
        this.height = builder.height;
        this.logWidth = builder.logWidth;
        this.logHeight = builder.logHeight;
        this.showTitle = builder.showTitle;
        this.statusBarColor = builder.statusBarColor;
        this.navTitle = builder.navTitle;
        this.statusBarHeight = builder.statusBarHeight;
        this.navColor = builder.navColor;
        this.navHeight = builder.navHeight;
        this.navBackIcon = builder.navBackIcon;
        this.hideNav = builder.hideNav;
        this.finishOnClose = builder.finishOnClose;
        this.closeIcon = builder.closeIcon;
        this.closeSize = builder.closeSize;
        this.logoText = builder.logoText;
        this.logoIcon = builder.logoIcon;
        this.logoWidth = builder.logoWidth;
        this.logoHeightPx = builder.logoHeightPx;
        this.logoTop = builder.logoTop;
        this.logoMargin = builder.logoMargin;
        this.logoPadding = builder.logoPadding;
        this.checkboxVisible = builder.checkboxVisible;
        this.checkboxSize = builder.checkboxSize;
        this.checkboxTint = builder.checkboxTint;
        this.typeface = builder.typeface;
        this.phoneSize = builder.phoneSize;
        this.phoneColor = builder.phoneColor;
        this.phoneMarginTop = builder.phoneMarginTop;
        this.phoneMarginLeft = builder.phoneMarginLeft;
        this.sloganText = builder.sloganText;
        this.buttonSize = builder.buttonSize;
        this.buttonColor = builder.buttonColor;
        this.buttonTextColor = builder.buttonTextColor;
        this.buttonTopMargin = builder.buttonTopMargin;
        this.buttonHeight = builder.buttonHeight;
        this.buttonWidth = builder.buttonWidth;
        this.phoneText = builder.phoneText;
        this.sloganSize = builder.sloganSize;
        this.checkboxLeft = builder.checkboxLeft;
        this.sloganTopMargin = builder.sloganTopMargin;
        this.buttonMarginTop = builder.buttonMarginTop;
        this.buttonBgIcon = builder.buttonBgIcon;
        this.checkboxIcon = builder.checkboxIcon;
        this.checkboxUncheckedIcon = builder.checkboxUncheckedIcon;
        this.privacyTextSize = builder.privacyTextSize;
        this.privacyColor = builder.privacyColor;
        this.privacyTopMargin = builder.privacyTopMargin;
        this.protocolColor = builder.protocolColor;
        this.protocolUncheckedColor = builder.protocolUncheckedColor;
        this.protocolMarginTop = builder.protocolMarginTop;
        this.protocolMarginLeft = builder.protocolMarginLeft;
        this.privacySize = builder.privacySize;
        this.navMarginLeft = builder.navMarginLeft;
        this.slogan2Size = builder.slogan2Size;
        this.slogan2Color = builder.slogan2Color;
        this.slogan2Top = builder.slogan2Top;
        this.checkboxChecked = builder.checkboxChecked;
        this.autoCheck = builder.autoCheck;
        this.clickable = builder.clickable;
        this.loginBtnVisible = builder.loginBtnVisible;
        this.loginBtnMargin = builder.loginBtnMargin;
        this.navStyle = builder.navStyle;
        this.navRight = builder.navRight;
        this.navPadding = builder.navPadding;
        this.checkboxName = builder.checkboxName;
        this.checkboxIconDrawable = builder.checkboxIconDrawable;
        this.checkboxUncheckedName = builder.checkboxUncheckedName;
        this.checkboxUncheckedDrawable = builder.checkboxUncheckedDrawable;
        this.privacyName = builder.privacyName;
        this.privacyVisible = builder.privacyVisible;
        this.cornerRadius = builder.cornerRadius;
        this.sloganName = builder.sloganName;
        this.transX = builder.transX;
        this.transY = builder.transY;
        this.transScale = builder.transScale;
        this.privacyLabel = builder.privacyLabel;
        this.privacyPrefix = builder.privacyPrefix;
        this.privacyConjunction = builder.privacyConjunction;
        this.privacyUrl1 = builder.privacyUrl1;
        this.privacyUrl2 = builder.privacyUrl2;
        this.privacyUrl3 = builder.privacyUrl3;
        this.privacyUrl4 = builder.privacyUrl4;
        this.privacyTail = builder.privacyTail;
        this.items = builder.items;
        this.titleText = builder.titleText;
        this.titleRes = builder.titleRes;
        this.bgDrawable = builder.bgDrawable;
        this.bgIconDrawable = builder.bgIconDrawable;
        this.logoDrawable = builder.logoDrawable;
        this.navDrawable = builder.navDrawable;
        this.navIconName = builder.navIconName;
        this.navIconDrawable = builder.navIconDrawable;
        this.phoneTextValue = builder.phoneTextValue;
        this.privacyLabelValue = builder.privacyLabelValue;
        this.pendingTitle = builder.pendingTitle;
        this.protocolName1 = builder.protocolName1;
        this.protocolName2 = builder.protocolName2;
        this.protocolName3 = builder.protocolName3;
        this.protocolName4 = builder.protocolName4;
        this.protocolName5 = builder.protocolName5;
        this.protocolName6 = builder.protocolName6;
        this.sloganTopOffset = builder.sloganTopOffset;
        this.buttonDrawable = builder.buttonDrawable;
        this.buttonMarginLeft = builder.buttonMarginLeft;
        this.buttonMarginRight = builder.buttonMarginRight;
        this.buttonHeightPx = builder.buttonHeightPx;
        this.sloganMarginLeft = builder.sloganMarginLeft;
        this.logoMarginTop = builder.logoMarginTop;
        this.logoMarginLeft = builder.logoMarginLeft;
        this.logoMarginRight = builder.logoMarginRight;
        this.hideLogo = builder.hideLogo;
        this.navBarPadding = builder.navBarPadding;
        this.navBarMargin = builder.navBarMargin;
        this.navBarColor = builder.navBarColor;
        this.navBarHeightPx = builder.navBarHeightPx;
        this.privacyEnabled = builder.privacyEnabled;
        this.dialogMode = builder.dialogMode;
        this.bottomCheckbox = builder.bottomCheckbox;
        this.context = context;
        this.listener = builder.listener;
        this.pageListener = builder.pageListener;
        this.clickListener = builder.clickListener;
        this.customView = builder.customView;
        this.authListener = builder.authListener;
        this.loginListener = builder.loginListener;
        this.clickRedirect = builder.clickRedirect;
        this.hideLogin = builder.hideLogin;
        this.parentView = builder.parentView;

        // Only Exception is caught, so an Error thrown while building or registering the theme
        // still propagates out of build.
        try {
            applyViewConfig();
        } catch (Exception e) {
            // Only the message is logged, and getMessage can be null. A failure leaves
            // authThemeConfig null and the rest of the config fully usable.
            QuickLoginLog.error(e.getMessage());
        }
    }

    public int getNavBarMargin() {
        return navBarMargin;
    }

    public String getPrivacyName() {
        return privacyName;
    }

    /**
     * True unless setCheckboxChecked(false) was called, since the Builder initializes it to true.
     */
    public boolean isCheckboxChecked() {
        return checkboxChecked;
    }

    public int getNavBarPadding() {
        return navBarPadding;
    }

    /**
     * Returns 0.0F when setCornerRadius was never called.
     */
    public float getCornerRadius() {
        return cornerRadius;
    }

    /**
     * False by default in the Builder.
     */
    public boolean isLoginBtnVisible() {
        return loginBtnVisible;
    }

    public int getNavBarColor() {
        return navBarColor;
    }

    public int getProtocolMarginLeft() {
        return protocolMarginLeft;
    }

    public boolean isDialogMode() {
        return dialogMode;
    }

    public int getNavBarHeightPx() {
        return navBarHeightPx;
    }

    /**
     * Together with getTransY, returns what setTranslation stored, and both default to 0.0F.
     */
    public float getTransX() {
        return transX;
    }

    public boolean isBorderless() {
        return borderless;
    }

    /**
     * The same ViewGroup given to setParentView, or null.
     */
    public ViewGroup getParentView() {
        return parentView;
    }

    public float getTransY() {
        return transY;
    }

    /**
     * True unless setHideLogin(false) was called.
     */
    public boolean isHideLogin() {
        return hideLogin;
    }

    public int getSlogan2Color() {
        return slogan2Color;
    }

    public Drawable getCheckboxUncheckedIcon() {
        return checkboxUncheckedIcon;
    }

    public int getSlogan2Top() {
        return slogan2Top;
    }

    /**
     * The name form of the checked icon, independent of getCheckboxIconDrawable. This one defaults
     * to null, unlike the checkbox name fields.
     */
    public String getCheckboxIcon() {
        return checkboxIcon;
    }

    /**
     * Defaults to a fixed ARGB int from the Builder, different from the protocolColor default.
     */
    public int getProtocolUncheckedColor() {
        return protocolUncheckedColor;
    }

    /**
     * Can return 0, which applyViewConfig treated as unset and did not forward.
     */
    public int getPrivacyColor() {
        return privacyColor;
    }

    public int getProtocolMarginTop() {
        return protocolMarginTop;
    }

    /**
     * Was sent to the SDK builder through I0 even when 0.
     */
    public int getButtonBgIcon() {
        return buttonBgIcon;
    }

    public int getProtocolColor() {
        return protocolColor;
    }

    /**
     * Returns the Builder's literal default unless setPhoneText replaced it. This is the same
     * value P0 received.
     */
    public String getPhoneText() {
        return phoneText;
    }

    /**
     * Defaults to the Builder's escaped string, not null.
     */
    public String getPrivacyTail() {
        return privacyTail;
    }

    /**
     * Returns -1 when never set, matching what P0 received.
     */
    public int getSloganTopMargin() {
        return sloganTopMargin;
    }

    public int getLoginBtnMargin() {
        return loginBtnMargin;
    }

    public int getCheckboxLeft() {
        return checkboxLeft;
    }

    public int getSlogan2Size() {
        return slogan2Size;
    }

    public int getSloganSize() {
        return sloganSize;
    }

    /**
     * Defaults to a fixed literal in the Builder.
     */
    public String getSloganName() {
        return sloganName;
    }

    /**
     * Can return 0, in which case applyViewConfig did not call M0.
     */
    public int getPrivacyTextSize() {
        return privacyTextSize;
    }

    /**
     * 0.0F by default, set only through setTransScale.
     */
    public float getTransScale() {
        return transScale;
    }

    public int getButtonMarginTop() {
        return buttonMarginTop;
    }

    public int getPrivacySize() {
        return privacySize;
    }

    public int getPrivacyTopMargin() {
        return privacyTopMargin;
    }

    public String getPrivacyUrl2() {
        return privacyUrl2;
    }

    public OnPageListener getPageListener() {
        return pageListener;
    }

    /**
     * privacyUrl1 to privacyUrl4 each default to null and are set independently.
     */
    public String getPrivacyUrl1() {
        return privacyUrl1;
    }

    public int getLogoMargin() {
        return logoMargin;
    }

    public String getPrivacyUrl4() {
        return privacyUrl4;
    }

    public int getLogoHeightPx() {
        return logoHeightPx;
    }

    public String getPrivacyUrl3() {
        return privacyUrl3;
    }

    public Drawable getLogoIcon() {
        return logoIcon;
    }

    /**
     * Returns a String, not an int resource id, and null unless setTitleRes was called.
     */
    public String getTitleRes() {
        return titleRes;
    }

    public String getLogoText() {
        return logoText;
    }

    /**
     * Defaults to the Builder's escaped string.
     */
    public String getPrivacyConjunction() {
        return privacyConjunction;
    }

    public int getLogoTop() {
        return logoTop;
    }

    public String getPrivacyPrefix() {
        return privacyPrefix;
    }

    public int getLogoWidth() {
        return logoWidth;
    }

    /**
     * Stored as a String and returned as given, null by default.
     */
    public String getSloganTopOffset() {
        return sloganTopOffset;
    }

    public int getLogoPadding() {
        return logoPadding;
    }

    public Drawable getButtonDrawable() {
        return buttonDrawable;
    }

    public String getSloganText() {
        return sloganText;
    }

    /**
     * Defaults to 25, as getLogoMarginLeft does.
     */
    public int getLogoMarginRight() {
        return logoMarginRight;
    }

    /**
     * Zero here means applyViewConfig skipped V0.
     */
    public int getPhoneMarginTop() {
        return phoneMarginTop;
    }

    public int getLogoMarginLeft() {
        return logoMarginLeft;
    }

    /**
     * The same value that went to both arguments of u0.
     */
    public String getPhoneTextValue() {
        return phoneTextValue;
    }

    /**
     * Zero here means applyViewConfig skipped W0.
     */
    public int getCheckboxSize() {
        return checkboxSize;
    }

    public int getButtonMarginLeft() {
        return buttonMarginLeft;
    }

    /**
     * The same value that went to both arguments of v0.
     */
    public String getPrivacyLabelValue() {
        return privacyLabelValue;
    }

    public int getPhoneSize() {
        return phoneSize;
    }

    public int getButtonMarginRight() {
        return buttonMarginRight;
    }

    public OnAuthListener getAuthListener() {
        return authListener;
    }

    /**
     * Returns the OnAdapterListener from setListener, or null.
     */
    public OnAdapterListener getListener() {
        return listener;
    }

    /**
     * Only reachable through the deprecated Builder setter.
     */
    public String getPendingTitle() {
        return pendingTitle;
    }

    /**
     * Returns the listener given to setLoginListener.
     */
    public OnLoginListener getLoginListener() {
        // Null unless setLoginListener was called.
        return loginListener;
    }

    /**
     * Zero here means applyViewConfig skipped Y0.
     */
    public int getCheckboxTint() {
        return checkboxTint;
    }

    public int getButtonHeightPx() {
        return buttonHeightPx;
    }

    /**
     * True unless setClickRedirect(false) was called.
     */
    public boolean isClickRedirect() {
        return clickRedirect;
    }

    /**
     * Zero here means applyViewConfig skipped U0.
     */
    public int getPhoneColor() {
        return phoneColor;
    }

    public int getLogoMarginTop() {
        return logoMarginTop;
    }

    /**
     * The background as a String, kept separately from getBgDrawable's Drawable.
     */
    public String getBgIconDrawable() {
        return bgIconDrawable;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public int getSloganMarginLeft() {
        return sloganMarginLeft;
    }

    public Drawable getLogoDrawable() {
        return logoDrawable;
    }

    public int getPhoneMarginLeft() {
        return phoneMarginLeft;
    }

    public String getPrivacyLabel() {
        return privacyLabel;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getTitle() {
        return title;
    }

    public int getButtonHeight() {
        return buttonHeight;
    }

    public Drawable getBgDrawable() {
        return bgDrawable;
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * Returns the Builder's fixed ARGB default unless setButtonTextColor was called.
     */
    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public View getCustomView() {
        return customView;
    }

    public int getLogWidth() {
        return logWidth;
    }

    public int getButtonColor() {
        return buttonColor;
    }

    /**
     * Holds whichever of setNavIcon or setNavIconName ran last.
     */
    public String getNavDrawable() {
        return navDrawable;
    }

    /**
     * Defaults to 25, as getWidth does.
     */
    public int getHeight() {
        return height;
    }

    public int getButtonSize() {
        return buttonSize;
    }

    /**
     * Set only by setNavIconName, and null if setNavIcon was used instead.
     */
    public String getNavIconName() {
        return navIconName;
    }

    public int getLogHeight() {
        return logHeight;
    }

    public int getButtonTopMargin() {
        return buttonTopMargin;
    }

    /**
     * Set only by setNavIcon.
     */
    public Drawable getNavIconDrawable() {
        return navIconDrawable;
    }

    public int getWidth() {
        return width;
    }

    public int getButtonWidth() {
        return buttonWidth;
    }

    public int getNavStyle() {
        return navStyle;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    /**
     * Returns -1 when setIconResId was never called.
     */
    public int getIconResId() {
        return iconResId;
    }

    public Drawable getCheckboxIconDrawable() {
        return checkboxIconDrawable;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public String getCheckboxUncheckedName() {
        return checkboxUncheckedName;
    }

    /**
     * Defaults to a fixed name string in the Builder. getCheckboxUncheckedName works the same way
     * with its own default.
     */
    public String getCheckboxName() {
        return checkboxName;
    }

    public String getNavTitle() {
        return navTitle;
    }

    public Drawable getCheckboxUncheckedDrawable() {
        return checkboxUncheckedDrawable;
    }

    public OnClickListener getClickListener() {
        return clickListener;
    }

    public int getNavColor() {
        return navColor;
    }

    /**
     * Reflects the last of setPrivacyEnabled or setNavBarConfig.
     */
    public boolean isPrivacyEnabled() {
        return privacyEnabled;
    }

    /**
     * Returns the stored theme when applyViewConfig finished. Otherwise it builds a new default
     * a_2 on every call, so two calls after a failure return different objects, and none of them
     * is registered with AuthHelper.
     */
    public com.cmic.sso.sdk.view.a_2 getAuthView() {
        com.cmic.sso.sdk.view.a_2 config = this.authThemeConfig;
        return config == null ? new com.cmic.sso.sdk.view.a_2.b_2().Z() : config;
    }

    public int getNavBackIcon() {
        return navBackIcon;
    }

    /**
     * Reflects the last of setHideLogo or setNavBarConfig.
     */
    public boolean isHideLogo() {
        return hideLogo;
    }

    /**
     * Filled by either setProtocolNames overload. The three-argument form leaves names 4 to 6 as
     * they were.
     */
    public String getProtocolName1() {
        return protocolName1;
    }

    public Drawable getCloseIcon() {
        return closeIcon;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public String getProtocolName2() {
        return protocolName2;
    }

    public int getCloseSize() {
        return closeSize;
    }

    public boolean isCheckboxVisible() {
        return checkboxVisible;
    }

    /**
     * Both overloads take this value as their second parameter, not their third, so argument order
     * matters.
     */
    public String getProtocolName3() {
        return protocolName3;
    }

    public int getNavHeight() {
        return navHeight;
    }

    public boolean isHideNav() {
        return hideNav;
    }

    /**
     * Only the six-argument setProtocolNames writes names 4 to 6.
     */
    public String getProtocolName5() {
        return protocolName5;
    }

    public int getNavMarginLeft() {
        return navMarginLeft;
    }

    public boolean isClickable() {
        return clickable;
    }

    public String getProtocolName6() {
        return protocolName6;
    }

    public int getNavPadding() {
        return navPadding;
    }

    public boolean isAutoCheck() {
        return autoCheck;
    }

    public String getProtocolName4() {
        return protocolName4;
    }

    public int getNavRight() {
        return navRight;
    }

    public boolean isBottomCheckbox() {
        return bottomCheckbox;
    }

    /**
     * Null when no non-null view was ever added. Callers must check for null before iterating.
     * Entries keep insertion order and may repeat the same view.
     */
    public ArrayList<ItemBean.ViewItem> getItems() {
        return items;
    }

    public boolean isPrivacyVisible() {
        return privacyVisible;
    }

    public boolean isFinishOnClose() {
        return finishOnClose;
    }

    /**
     * Chained setters fill mutable fields, and build copies them into a new config. The Builder
     * can be reused, and each build call registers a new theme again. Fields without initializers
     * start at 0, false or null, which is the unset value for the zero-guarded ints.
     */
    public static class Builder {

        /**
         * No initializer, so it starts at 0, which applyViewConfig treats as unset.
         */
        private int checkboxSize;
        private ViewGroup parentView;
        private int checkboxTint;
        private String privacyLabel;
        private int phoneSize;
        private String privacyPrefix;
        private Typeface typeface;
        private int phoneColor;
        private String privacyUrl1;
        private int phoneMarginTop;
        private String privacyUrl2;
        private int phoneMarginLeft;
        private String privacyUrl3;
        private String sloganText;
        private String privacyUrl4;
        private int buttonSize;
        private int buttonColor;
        private String pendingTitle;
        private String protocolName1;
        private int buttonTopMargin;
        private String protocolName2;
        private int buttonHeight;
        private String protocolName3;
        private int buttonWidth;
        private String protocolName4;
        private String protocolName5;
        private int sloganSize;
        private String protocolName6;
        private int checkboxLeft;
        private int buttonMarginRight;
        private int buttonHeightPx;
        private int buttonMarginTop;
        private int sloganMarginLeft;
        private int buttonBgIcon;
        private int logoMarginTop;
        private String checkboxIcon;
        private Drawable checkboxUncheckedIcon;
        private int privacyTextSize;
        private String sloganTopOffset;
        private int privacyColor;
        private Drawable buttonDrawable;
        private int privacyTopMargin;
        private int buttonMarginLeft;
        private boolean hideLogo;
        private int navBarPadding;
        private String title;
        private int protocolMarginTop;
        private int navBarMargin;
        private Drawable icon;
        private int protocolMarginLeft;
        private int navBarColor;
        private boolean showTitle;
        private int privacySize;
        private int navBarHeightPx;
        private int navMarginLeft;
        private boolean privacyEnabled;
        private int slogan2Color;
        private boolean dialogMode;
        private int logWidth;
        private int slogan2Top;
        /**
         * Public, unlike the other fields, so it can also be assigned directly without
         * setBottomCheckbox.
         */
        public boolean bottomCheckbox;
        private int logHeight;
        private String titleText;
        private int statusBarColor;
        private String titleRes;
        private String navTitle;
        private Drawable bgDrawable;
        private int statusBarHeight;
        private String bgIconDrawable;
        private int navColor;
        private int loginBtnMargin;
        private Drawable logoDrawable;
        private int navHeight;
        private int slogan2Size;
        private String navDrawable;
        private int navBackIcon;
        private int navStyle;
        private String navIconName;
        private int navRight;
        private Drawable navIconDrawable;
        private boolean finishOnClose;
        private int navPadding;
        private String phoneTextValue;
        private Drawable closeIcon;
        private String privacyLabelValue;
        private int closeSize;
        private Drawable checkboxIconDrawable;
        private OnAdapterListener listener;
        private String logoText;
        private OnPageListener pageListener;
        private Drawable logoIcon;
        private Drawable checkboxUncheckedDrawable;
        private OnClickListener clickListener;
        private int logoWidth;
        private String privacyName;
        private View customView;
        private int logoHeightPx;
        private boolean privacyVisible;
        private ArrayList<ItemBean.ViewItem> items;
        private int logoTop;
        private OnAuthListener authListener;
        private int logoMargin;
        private OnLoginListener loginListener;
        private int logoPadding;
        /**
         * -1 marks an unset icon resource.
         */
        private int iconResId = -1;
        private boolean borderless = false;
        /**
         * width and height both start at 25.
         */
        private int width = 25;
        private int height = 25;
        private boolean hideNav = false;
        private boolean checkboxVisible = false;
        /**
         * Fixed ARGB default, kept until setButtonTextColor replaces it.
         */
        private int buttonTextColor = -16776961;
        /**
         * Literal default text, passed to P0 on every build unless replaced.
         */
        private String phoneText = "本机号码一键登录";
        /**
         * -1 marks unset and is forwarded to P0 as is.
         */
        private int sloganTopMargin = -1;
        /**
         * protocolColor and protocolUncheckedColor start at two different fixed ARGB ints.
         */
        private int protocolColor = -16777216;
        private int protocolUncheckedColor = -7829368;
        /**
         * Checked by default, while checkboxVisible above starts at false.
         */
        private boolean checkboxChecked = true;
        private boolean clickable = false;
        private boolean autoCheck = false;
        private boolean loginBtnVisible = false;
        /**
         * Default name strings for the checked and unchecked checkbox. They are kept apart from
         * the Drawable fields.
         */
        private String checkboxName = "yd_checkbox_checked";
        private String checkboxUncheckedName = "yd_checkbox_unchecked";
        private float cornerRadius = 0.0F;
        private String sloganName = "登录即同意";
        private float transScale = 0.0F;
        private float transX = 0.0F;
        private float transY = 0.0F;
        /**
         * Default strings given as Unicode escapes. They are used as-is unless the matching setter
         * replaces them.
         */
        private String privacyConjunction = "\u548c";
        private String privacyTail = "\u4e14\u6388\u6743\u4f7f\u7528\u672c\u673a\u53f7\u7801\u767b\u5f55";
        /**
         * Left and right logo margins start at 25, and the top margin starts at 0.
         */
        private int logoMarginLeft = 25;
        private int logoMarginRight = 25;
        /**
         * Both start true, and only their setters turn them off.
         */
        private boolean clickRedirect = true;
        private boolean hideLogin = true;

        /**
         * Writes six fields that each also have their own setter. Whichever call runs later
         * overwrites the other, for example setHideLogo(true) followed by setNavBarConfig(false,
         * …) leaves hideLogo false.
         */
        public Builder setNavBarConfig(boolean hideLogo, int navBarPadding, int navBarMargin, int navBarColor,
                                       int navBarHeightPx, boolean privacyEnabled) {
            this.hideLogo = hideLogo;
            this.navBarPadding = navBarPadding;
            this.navBarMargin = navBarMargin;
            this.navBarColor = navBarColor;
            this.navBarHeightPx = navBarHeightPx;
            this.privacyEnabled = privacyEnabled;
            return this;
        }

        public Builder setLogHeight(int logHeight) {
            this.logHeight = logHeight;
            return this;
        }

        public Builder setBorderless(boolean borderless) {
            this.borderless = borderless;
            return this;
        }

        /**
         * Shares navBarPadding with setNavBarConfig, and the later call wins.
         */
        public Builder setNavBarPadding(int navBarPadding) {
            this.navBarPadding = navBarPadding;
            return this;
        }

        public Builder setNavTitle(String navTitle) {
            this.navTitle = navTitle;
            return this;
        }

        public Builder setCheckboxUncheckedDrawable(Drawable checkboxUncheckedDrawable) {
            this.checkboxUncheckedDrawable = checkboxUncheckedDrawable;
            return this;
        }

        /**
         * Shares navBarColor with setNavBarConfig.
         */
        public Builder setNavBarColor(int navBarColor) {
            this.navBarColor = navBarColor;
            return this;
        }

        public Builder setNavColor(int navColor) {
            this.navColor = navColor;
            return this;
        }

        public Builder setCheckboxUncheckedName(String checkboxUncheckedName) {
            this.checkboxUncheckedName = checkboxUncheckedName;
            return this;
        }

        /**
         * Shares navBarHeightPx with setNavBarConfig.
         */
        public Builder setNavBarHeightPx(int navBarHeightPx) {
            this.navBarHeightPx = navBarHeightPx;
            return this;
        }

        public Builder setNavMarginLeft(int navMarginLeft) {
            this.navMarginLeft = navMarginLeft;
            return this;
        }

        public Builder setCheckboxVisible(boolean checkboxVisible) {
            this.checkboxVisible = checkboxVisible;
            return this;
        }

        public Builder setNavPadding(int navPadding) {
            this.navPadding = navPadding;
            return this;
        }

        public Builder setHideNav(boolean hideNav) {
            this.hideNav = hideNav;
            return this;
        }

        public Builder setNavRight(int navRight) {
            this.navRight = navRight;
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder setPrivacyVisible(boolean privacyVisible) {
            this.privacyVisible = privacyVisible;
            return this;
        }

        public Builder setClickable(boolean clickable) {
            this.clickable = clickable;
            return this;
        }

        public Builder setPrivacyName(String privacyName) {
            this.privacyName = privacyName;
            return this;
        }

        public Builder setAutoCheck(boolean autoCheck) {
            this.autoCheck = autoCheck;
            return this;
        }

        public Builder setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setBottomCheckbox(boolean bottomCheckbox) {
            this.bottomCheckbox = bottomCheckbox;
            return this;
        }

        public Builder setProtocolMarginLeft(int protocolMarginLeft) {
            this.protocolMarginLeft = protocolMarginLeft;
            return this;
        }

        public Builder setParentView(ViewGroup parentView) {
            this.parentView = parentView;
            return this;
        }

        /**
         * Sets both offsets together. There is no setter for only one of them.
         */
        public Builder setTranslation(float transX, float transY) {
            this.transX = transX;
            this.transY = transY;
            return this;
        }

        /**
         * Passing false overrides the default of true.
         */
        public Builder setHideLogin(boolean hideLogin) {
            this.hideLogin = hideLogin;
            return this;
        }

        public Builder setSlogan2Color(int slogan2Color) {
            this.slogan2Color = slogan2Color;
            return this;
        }

        public Builder setCheckboxUncheckedIcon(Drawable checkboxUncheckedIcon) {
            this.checkboxUncheckedIcon = checkboxUncheckedIcon;
            return this;
        }

        public Builder setSlogan2Top(int slogan2Top) {
            this.slogan2Top = slogan2Top;
            return this;
        }

        public Builder setCheckboxIcon(String checkboxIcon) {
            this.checkboxIcon = checkboxIcon;
            return this;
        }

        public Builder setProtocolUncheckedColor(int protocolUncheckedColor) {
            this.protocolUncheckedColor = protocolUncheckedColor;
            return this;
        }

        /**
         * A value of 0 will not be forwarded to the SDK builder, because applyViewConfig skips it.
         */
        public Builder setPrivacyColor(int privacyColor) {
            this.privacyColor = privacyColor;
            return this;
        }

        public Builder setProtocolMarginTop(int protocolMarginTop) {
            this.protocolMarginTop = protocolMarginTop;
            return this;
        }

        /**
         * Forwarded to I0 unconditionally, so 0 is passed when never set.
         */
        public Builder setButtonBgIcon(int buttonBgIcon) {
            this.buttonBgIcon = buttonBgIcon;
            return this;
        }

        public Builder setCheckboxChecked(boolean checkboxChecked) {
            this.checkboxChecked = checkboxChecked;
            return this;
        }

        /**
         * Replaces the literal default. Null is accepted and passed to P0 as null.
         */
        public Builder setPhoneText(String phoneText) {
            this.phoneText = phoneText;
            return this;
        }

        public Builder setProtocolColor(int protocolColor) {
            this.protocolColor = protocolColor;
            return this;
        }

        /**
         * Forwarded as is to P0, including negative values such as the default -1.
         */
        public Builder setSloganTopMargin(int sloganTopMargin) {
            this.sloganTopMargin = sloganTopMargin;
            return this;
        }

        public Builder setPrivacyTail(String privacyTail) {
            this.privacyTail = privacyTail;
            return this;
        }

        public Builder setCheckboxLeft(int checkboxLeft) {
            this.checkboxLeft = checkboxLeft;
            return this;
        }

        public Builder setLoginBtnVisible(boolean loginBtnVisible) {
            this.loginBtnVisible = loginBtnVisible;
            return this;
        }

        /**
         * Forwarded to P0 without a zero guard.
         */
        public Builder setSloganSize(int sloganSize) {
            this.sloganSize = sloganSize;
            return this;
        }

        public Builder setLoginBtnMargin(int loginBtnMargin) {
            this.loginBtnMargin = loginBtnMargin;
            return this;
        }

        /**
         * A value of 0 is skipped by applyViewConfig.
         */
        public Builder setPrivacyTextSize(int privacyTextSize) {
            this.privacyTextSize = privacyTextSize;
            return this;
        }

        public Builder setSlogan2Size(int slogan2Size) {
            this.slogan2Size = slogan2Size;
            return this;
        }

        /**
         * Forwarded to I0 with buttonBgIcon, without a zero guard.
         */
        public Builder setButtonMarginTop(int buttonMarginTop) {
            this.buttonMarginTop = buttonMarginTop;
            return this;
        }

        public Builder setSloganName(String sloganName) {
            this.sloganName = sloganName;
            return this;
        }

        public Builder setPrivacyTopMargin(int privacyTopMargin) {
            this.privacyTopMargin = privacyTopMargin;
            return this;
        }

        public Builder setTransScale(float transScale) {
            this.transScale = transScale;
            return this;
        }

        public Builder setPageListener(OnPageListener pageListener) {
            this.pageListener = pageListener;
            return this;
        }

        public Builder setPrivacySize(int privacySize) {
            this.privacySize = privacySize;
            return this;
        }

        public Builder setLogoMargin(int logoMargin) {
            this.logoMargin = logoMargin;
            return this;
        }

        public Builder setPrivacyUrl2(String privacyUrl2) {
            this.privacyUrl2 = privacyUrl2;
            return this;
        }

        public Builder setLogoHeightPx(int logoHeightPx) {
            this.logoHeightPx = logoHeightPx;
            return this;
        }

        public Builder setPrivacyUrl1(String privacyUrl1) {
            this.privacyUrl1 = privacyUrl1;
            return this;
        }

        public Builder setLogoIcon(Drawable logoIcon) {
            this.logoIcon = logoIcon;
            return this;
        }

        public Builder setPrivacyUrl4(String privacyUrl4) {
            this.privacyUrl4 = privacyUrl4;
            return this;
        }

        public Builder setLogoText(String logoText) {
            this.logoText = logoText;
            return this;
        }

        public Builder setPrivacyUrl3(String privacyUrl3) {
            this.privacyUrl3 = privacyUrl3;
            return this;
        }

        public Builder setLogoTop(int logoTop) {
            this.logoTop = logoTop;
            return this;
        }

        public Builder setTitleRes(String titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder setLogoWidth(int logoWidth) {
            this.logoWidth = logoWidth;
            return this;
        }

        public Builder setPrivacyConjunction(String privacyConjunction) {
            this.privacyConjunction = privacyConjunction;
            return this;
        }

        /**
         * A null view is ignored and returns the Builder unchanged. The list is created on the
         * first non-null view, and each call appends a new ViewItem, even for a view already
         * added. The position is stored as given, with no range check.
         */
        public Builder addCustomView(View view, String viewId, int position, ItemBean.CustomViewListener listener) {
            if (view == null) {
                return this;
            }
            if (items == null) {
                items = new ArrayList<>();
            }
            ItemBean.ViewItem item = new ItemBean.ViewItem();
            item.view = view;
            item.position = position;
            item.listener = listener;
            items.add(item);
            return this;
        }

        public Builder setLogoPadding(int logoPadding) {
            this.logoPadding = logoPadding;
            return this;
        }

        /**
         * Stored only and read back through isDialogMode.
         */
        public Builder setDialogMode(boolean dialogMode) {
            this.dialogMode = dialogMode;
            return this;
        }

        public Builder setSloganText(String sloganText) {
            this.sloganText = sloganText;
            return this;
        }

        public Builder setPrivacyPrefix(String privacyPrefix) {
            this.privacyPrefix = privacyPrefix;
            return this;
        }

        /**
         * A value of 0 is skipped by applyViewConfig, so it cannot force a zero margin.
         */
        public Builder setPhoneMarginTop(int phoneMarginTop) {
            this.phoneMarginTop = phoneMarginTop;
            return this;
        }

        public Builder setSloganTopOffset(String sloganTopOffset) {
            this.sloganTopOffset = sloganTopOffset;
            return this;
        }

        /**
         * A value of 0 is skipped by applyViewConfig.
         */
        public Builder setCheckboxSize(int checkboxSize) {
            this.checkboxSize = checkboxSize;
            return this;
        }

        public Builder setButtonDrawable(Drawable buttonDrawable) {
            this.buttonDrawable = buttonDrawable;
            return this;
        }

        /**
         * Each call creates a new config and runs applyViewConfig again, so the context must be
         * valid here. Configs built from one Builder share its items list and any mutable objects
         * it holds.
         */
        public QuickLoginConfig build(Context context) {
            return new QuickLoginConfig(this, context);
        }

        public Builder setAuthListener(OnAuthListener authListener) {
            this.authListener = authListener;
            return this;
        }

        public Builder setPhoneSize(int phoneSize) {
            this.phoneSize = phoneSize;
            return this;
        }

        public Builder setLogoMarginRight(int logoMarginRight) {
            this.logoMarginRight = logoMarginRight;
            return this;
        }

        /**
         * The stored listener is what getLoginListener returns.
         */
        public Builder setLoginListener(OnLoginListener loginListener) {
            this.loginListener = loginListener;
            return this;
        }

        public Builder setListener(OnAdapterListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setLogoMarginLeft(int logoMarginLeft) {
            this.logoMarginLeft = logoMarginLeft;
            return this;
        }

        /**
         * Sets both values in one call. Each is later passed twice to the SDK builder, once per
         * argument of u0 or v0.
         */
        public Builder setTextValues(String phoneTextValue, String privacyLabelValue) {
            this.phoneTextValue = phoneTextValue;
            this.privacyLabelValue = privacyLabelValue;
            return this;
        }

        /**
         * A value of 0 is skipped by applyViewConfig.
         */
        public Builder setCheckboxTint(int checkboxTint) {
            this.checkboxTint = checkboxTint;
            return this;
        }

        public Builder setButtonMarginLeft(int buttonMarginLeft) {
            this.buttonMarginLeft = buttonMarginLeft;
            return this;
        }

        public Builder setClickRedirect(boolean clickRedirect) {
            this.clickRedirect = clickRedirect;
            return this;
        }

        /**
         * A value of 0 is skipped by applyViewConfig.
         */
        public Builder setPhoneColor(int phoneColor) {
            this.phoneColor = phoneColor;
            return this;
        }

        public Builder setButtonMarginRight(int buttonMarginRight) {
            this.buttonMarginRight = buttonMarginRight;
            return this;
        }

        public Builder setBgIconDrawable(String bgIconDrawable) {
            this.bgIconDrawable = bgIconDrawable;
            return this;
        }

        public Builder setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        /**
         * Deprecated, but it still stores the value, and getPendingTitle still returns it.
         */
        @Deprecated
        public Builder setPendingTitle(String pendingTitle) {
            this.pendingTitle = pendingTitle;
            return this;
        }

        public Builder setLogoDrawable(Drawable logoDrawable) {
            this.logoDrawable = logoDrawable;
            return this;
        }

        public Builder setPhoneMarginLeft(int phoneMarginLeft) {
            this.phoneMarginLeft = phoneMarginLeft;
            return this;
        }

        /**
         * The parameters are ordered name1, name3, name2, so a caller's second argument becomes
         * protocolName3. Names 4 to 6 are left as they were.
         */
        public Builder setProtocolNames(String protocolName1, String protocolName3, String protocolName2) {
            this.protocolName1 = protocolName1;
            this.protocolName3 = protocolName3;
            this.protocolName2 = protocolName2;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setFinishOnClose(boolean finishOnClose) {
            this.finishOnClose = finishOnClose;
            return this;
        }

        /**
         * Same ordering as the three-argument form for the first three names, followed by names 4,
         * 5 and 6 in order.
         */
        public Builder setProtocolNames(String protocolName1, String protocolName3, String protocolName2,
                                        String protocolName4, String protocolName5, String protocolName6) {
            this.protocolName1 = protocolName1;
            this.protocolName3 = protocolName3;
            this.protocolName2 = protocolName2;
            this.protocolName4 = protocolName4;
            this.protocolName5 = protocolName5;
            this.protocolName6 = protocolName6;
            return this;
        }

        public Builder setBgDrawable(Drawable bgDrawable) {
            this.bgDrawable = bgDrawable;
            return this;
        }

        public Builder setNavBackIcon(int navBackIcon) {
            this.navBackIcon = navBackIcon;
            return this;
        }

        public Builder setButtonHeightPx(int buttonHeightPx) {
            this.buttonHeightPx = buttonHeightPx;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setCloseIcon(Drawable closeIcon) {
            this.closeIcon = closeIcon;
            return this;
        }

        public Builder setLogoMarginTop(int logoMarginTop) {
            this.logoMarginTop = logoMarginTop;
            return this;
        }

        /**
         * Writes navDrawable together with the Drawable and leaves navIconName alone. Calling
         * setNavIconName afterwards replaces navDrawable.
         */
        public Builder setNavIcon(String navDrawable, Drawable navIconDrawable) {
            this.navDrawable = navDrawable;
            this.navIconDrawable = navIconDrawable;
            return this;
        }

        public Builder setCloseSize(int closeSize) {
            this.closeSize = closeSize;
            return this;
        }

        public Builder setSloganMarginLeft(int sloganMarginLeft) {
            this.sloganMarginLeft = sloganMarginLeft;
            return this;
        }

        /**
         * Writes navDrawable with the icon name and leaves navIconDrawable alone. The later of
         * this and setNavIcon decides navDrawable.
         */
        public Builder setNavIconName(String navDrawable, String navIconName) {
            this.navDrawable = navDrawable;
            this.navIconName = navIconName;
            return this;
        }

        public Builder setNavHeight(int navHeight) {
            this.navHeight = navHeight;
            return this;
        }

        public Builder setPrivacyLabel(String privacyLabel) {
            this.privacyLabel = privacyLabel;
            return this;
        }

        /**
         * Shares privacyEnabled with setNavBarConfig, and the later call wins.
         */
        public Builder setPrivacyEnabled(boolean privacyEnabled) {
            this.privacyEnabled = privacyEnabled;
            return this;
        }

        /**
         * Replaces the default of 25.
         */
        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setButtonHeight(int buttonHeight) {
            this.buttonHeight = buttonHeight;
            return this;
        }

        public Builder setNavStyle(int navStyle) {
            this.navStyle = navStyle;
            return this;
        }

        /**
         * Replaces the default of 25.
         */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * Replaces the Builder's fixed ARGB default.
         */
        public Builder setButtonTextColor(int buttonTextColor) {
            this.buttonTextColor = buttonTextColor;
            return this;
        }

        public Builder setCheckboxIconDrawable(Drawable checkboxIconDrawable) {
            this.checkboxIconDrawable = checkboxIconDrawable;
            return this;
        }

        public Builder setStatusBarColor(int statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }

        public Builder setButtonColor(int buttonColor) {
            this.buttonColor = buttonColor;
            return this;
        }

        /**
         * Replaces the default checked-checkbox name string.
         */
        public Builder setCheckboxName(String checkboxName) {
            this.checkboxName = checkboxName;
            return this;
        }

        public Builder setStatusBarHeight(int statusBarHeight) {
            this.statusBarHeight = statusBarHeight;
            return this;
        }

        public Builder setButtonSize(int buttonSize) {
            this.buttonSize = buttonSize;
            return this;
        }

        public Builder setClickListener(OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setButtonTopMargin(int buttonTopMargin) {
            this.buttonTopMargin = buttonTopMargin;
            return this;
        }

        /**
         * Shares navBarMargin with setNavBarConfig.
         */
        public Builder setNavBarMargin(int navBarMargin) {
            this.navBarMargin = navBarMargin;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder setButtonWidth(int buttonWidth) {
            this.buttonWidth = buttonWidth;
            return this;
        }

        /**
         * Shares hideLogo with setNavBarConfig, and the later call wins.
         */
        public Builder setHideLogo(boolean hideLogo) {
            this.hideLogo = hideLogo;
            return this;
        }

        public Builder setLogWidth(int logWidth) {
            this.logWidth = logWidth;
            return this;
        }

        /**
         * Replaces the default of -1.
         */
        public Builder setIconResId(int iconResId) {
            this.iconResId = iconResId;
            return this;
        }
    }
}
