package ui.config;

import android.content.Context;
import android.text.TextUtils;

import cmauth.AuthHelper;
import cmauth.TokenListener;
import com.sdk.auth.quicklogin.callback.MobileNumberCallback;
import com.sdk.auth.quicklogin.callback.TokenCallback;

import org.json.JSONObject;

/**
 * Gets the carrier's login token and masked number for one operator's app credentials, through
 * the carrier auth SDK (AuthHelper). The carrier answers asynchronously; its answer reaches the
 * callback as success with the token / number, or as an error carrying the carrier's raw answer.
 */
public abstract class TokenFetcher {

    protected final Context context;
    private final String appId;
    private final String appSecret;

    protected TokenFetcher(Context context, String appId, String appSecret) {
        this.context = context;
        this.appId = appId;
        this.appSecret = appSecret;
    }

    /**
     * Token for one-pass login. appKey is the caller's key, handed back in the callback.
     */
    public void requestOnePassToken(final String appKey, final TokenCallback callback) {
        log("requestOnePassToken " + appId);
        AuthHelper.getInstance(context).loginAuth(appId, appSecret, new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject result) {
                deliverToken(appKey, result, callback);
            }
        });
    }

    /**
     * Masked number of the SIM in use, for a token the carrier issued; token is handed back in the callback.
     */
    public void requestMobileNumber(final String token, final MobileNumberCallback callback) {
        log("requestMobileNumber " + appId);
        AuthHelper.getInstance(context).getPhoneInfo(appId, appSecret, token, new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject result) {
                log("mobileNumber " + result);
                String mobile = result.optString(AuthHelper.KEY_MOBILE);
                if (isSuccess(result) && !TextUtils.isEmpty(mobile)) {
                    callback.onGetMobileNumberSuccess(token, mobile);
                } else {
                    callback.onGetMobileNumberError(token, result.toString());
                }
            }
        });
    }

    /**
     * Login token asked for under a tag (the page or scene asking).
     */
    public void requestToken(Context context, String tokenTag, final String appKey, final TokenCallback callback) {
        log("requestToken " + tokenTag + " " + appId);
        AuthHelper.getInstance(context).loginAuth(appId, appSecret, new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject result) {
                deliverToken(appKey, result, callback);
            }
        });
    }

    private void deliverToken(String appKey, JSONObject result, TokenCallback callback) {
        log("token " + result);
        String token = result.optString(AuthHelper.KEY_TOKEN);
        if (isSuccess(result) && !TextUtils.isEmpty(token)) {
            callback.onGetTokenSuccess(appKey, token);
        } else {
            callback.onGetTokenError(appKey, result.toString());
        }
    }

    private static boolean isSuccess(JSONObject result) {
        return result.optInt(AuthHelper.KEY_RESULT_CODE, -1) == AuthHelper.CODE_SUCCESS;
    }

    /**
     * Trace of the carrier calls; silent unless a fetcher says otherwise.
     */
    protected void log(String msg) {
    }
}
