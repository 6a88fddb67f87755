/*
 * Builds the absolute endpoint URLs for the SDK's server calls by appending a fixed action path to
 * one shared base address. SdkApi asks this class for each URL just before it posts a signed form
 * to it.
 */
package com.garvefen.sdk.api;

public class ApiUrls {
    /**
     * Every URL returned here starts with this value, and it ends with a slash, so action paths
     * are appended without a leading slash.
     */
    private final static String baseUrl = "https://api.gamesdk.example/api_en/";

    /**
     * Plain string concatenation with no encoding or slash handling. For example, "login" yields
     * the base followed by "login", and a path that starts with "/" would produce a double slash.
     * SdkApi.postToPath passes caller-supplied paths straight through here.
     */
    public static String buildUrl(String action) {
        return baseUrl + action;
    }

    public static String affirmAccountUrl() {
        return buildUrl("affirmAccount");
    }

    public static String appInitUrl() {
        return buildUrl("appinit");
    }

    public static String bindPhoneUrl() {
        return buildUrl("bindPhone");
    }

    public static String forgetPasswordUrl() {
        return buildUrl("forgetPassword");
    }

    /**
     * Action paths may contain a nested segment, as here and in phoneCheckUrl, which produces a
     * sub-path under the base.
     */
    public static String getCodeUrl() {
        return buildUrl("phone/getCode");
    }

    public static String giftUrl() {
        return buildUrl("gift");
    }

    public static String h5PopUrl() {
        return buildUrl("getH5Pop");
    }

    public static String nativeUrl() {
        return buildUrl("native");
    }

    public static String payConfigUrl() {
        return buildUrl("getPayConfig");
    }

    public static String loginUrl() {
        return buildUrl("login");
    }

    public static String logoutUrl() {
        return buildUrl("logout");
    }

    public static String orderUrl() {
        return buildUrl("order");
    }

    public static String orderStatusUrl() {
        return buildUrl("orderStatus");
    }

    public static String receiveGiftUrl() {
        return buildUrl("receiveGift");
    }

    public static String registerUrl() {
        return buildUrl("register");
    }

    public static String reportUrl() {
        return buildUrl("report");
    }

    public static String weChatSubscriptionUrl() {
        return buildUrl("WeChatSubscription");
    }

    public static String thirdLoginUrl() {
        return buildUrl("thirdLogin");
    }

    public static String updatePasswordUrl() {
        return buildUrl("updatePassword");
    }

    public static String userProfileUrl() {
        return buildUrl("userProfile");
    }

    public static String phoneCheckUrl() {
        return buildUrl("phone/isCheck");
    }

    public static String wxLoginUrl() {
        return buildUrl("wxLogin");
    }

    /**
     * Paths are case-sensitive as written, so this mixed-case path and "WeChatSubscription" must
     * match the server's casing exactly.
     */
    public static String adDataReportUrl() {
        return buildUrl("AdData/confirmReportData");
    }
}
