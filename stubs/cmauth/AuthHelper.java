// Stand-in for the carrier auth SDK's entry point (cmauth.AuthHelper), not available here. It keeps
// the theme of the carrier login page given to it. No carrier gateway can be reached from here, so
// every number or token request answers failure through the listener, on the main thread, with the
// reason: missing app credentials, no usable SIM card, or the gateway out of reach.
package cmauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cmic.sso.sdk.view.a_2;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthHelper {

    public static final String KEY_RESULT_CODE = "resultCode";
    public static final String KEY_DESC = "desc";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_MOBILE = "mobile";

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_BAD_APP = 1;
    public static final int CODE_NO_SIM = 2;
    public static final int CODE_NO_GATEWAY = 3;

    private static AuthHelper instance;

    private final Context context;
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

    public void setAuthThemeConfig(a_2 config) {
        this.authThemeConfig = config;
    }

    public a_2 getAuthThemeConfig() {
        return authThemeConfig;
    }

    /**
     * Pre-fetch of the masked number of the SIM in use.
     */
    public void getPhoneInfo(String appId, String appKey, TokenListener listener) {
        request(appId, appKey, listener);
    }

    /**
     * Login token of the SIM in use.
     */
    public void loginAuth(String appId, String appKey, TokenListener listener) {
        request(appId, appKey, listener);
    }

    private void request(String appId, String appKey, final TokenListener listener) {
        int code;
        String desc;
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            code = CODE_BAD_APP;
            desc = "appId or appKey missing";
        } else if (!hasSim()) {
            code = CODE_NO_SIM;
            desc = "no usable SIM card";
        } else {
            code = CODE_NO_GATEWAY;
            desc = "carrier gateway not reachable";
        }
        final JSONObject result = new JSONObject();
        try {
            result.put(KEY_RESULT_CODE, code);
            result.put(KEY_DESC, desc);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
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
}
