// Stand-in for the carrier auth SDK's entry point (cmauth.AuthHelper), not available here. It keeps
// the theme of the carrier login page given to it. No carrier gateway can be reached from here, so
// every number or token request answers failure through the listener, on the main thread, with the
// reason: missing app credentials, no usable SIM card, or the gateway out of reach; unless a test's
// own call to setCarrierNumber names the number the gateway answers with: then each token request
// is issued a token, and the masked number is given for a token issued here.
package cmauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cmic.sso.sdk.view.a_2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class AuthHelper {

    public static final String KEY_RESULT_CODE = "resultCode";
    public static final String KEY_DESC = "desc";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_MOBILE = "mobile";

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_BAD_APP = 1;
    public static final int CODE_NO_SIM = 2;
    public static final int CODE_NO_GATEWAY = 3;
    public static final int CODE_BAD_TOKEN = 4;

    private static AuthHelper instance;

    /**
     * The number the (absent) carrier gateway would answer with; null: no gateway.
     */
    private static String carrierNumber;

    private final Context context;
    private final Set<String> issuedTokens = new HashSet<>();
    private a_2 authThemeConfig;

    private AuthHelper(Context context) {
        this.context = context;
    }

    public static synchronized AuthHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new AuthHelper(app);
        }
        return instance;
    }

    /**
     * Test hook: the number the carrier gateway answers with (null: unreachable, the default).
     */
    public static void setCarrierNumber(String mobileNumber) {
        carrierNumber = mobileNumber;
    }

    public void setAuthThemeConfig(a_2 config) {
        this.authThemeConfig = config;
    }

    public a_2 getAuthThemeConfig() {
        return authThemeConfig;
    }

    /**
     * The masked number of the SIM in use, for a token issued by loginAuth.
     */
    public void getPhoneInfo(String appId, String appKey, String token, TokenListener listener) {
        String number = carrierNumber;
        JSONObject result = refusal(appId, appKey, number);
        if (result == null) {
            result = issuedTokens.contains(token) ? answer(CODE_SUCCESS, "success", KEY_MOBILE, mask(number))
                    : answer(CODE_BAD_TOKEN, "token not issued by the carrier", null, null);
        }
        deliver(result, listener);
    }

    /**
     * Login token of the SIM in use.
     */
    public void loginAuth(String appId, String appKey, TokenListener listener) {
        JSONObject result = refusal(appId, appKey, carrierNumber);
        if (result == null) {
            String token = UUID.randomUUID().toString();
            issuedTokens.add(token);
            result = answer(CODE_SUCCESS, "success", KEY_TOKEN, token);
        }
        deliver(result, listener);
    }

    /**
     * The failure for the first reason the gateway can't answer, or null when it can.
     */
    private JSONObject refusal(String appId, String appKey, String number) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            return answer(CODE_BAD_APP, "appId or appKey missing", null, null);
        } else if (!hasSim()) {
            return answer(CODE_NO_SIM, "no usable SIM card", null, null);
        } else if (number == null) {
            return answer(CODE_NO_GATEWAY, "carrier gateway not reachable", null, null);
        }
        return null;
    }

    private static JSONObject answer(int code, String desc, String key, String value) {
        JSONObject result = new JSONObject();
        try {
            result.put(KEY_RESULT_CODE, code);
            result.put(KEY_DESC, desc);
            if (key != null) {
                result.put(key, value);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    private void deliver(final JSONObject result, final TokenListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTokenComplete(result);
            }
        });
    }

    private boolean hasSim() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    private static String mask(String number) {
        if (number.length() < 7) {
            return number;
        }
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }
}
