/*
 * Checks that TokenClient reports failures through its callbacks rather than throwing, with
 * AuthHelper answering the carrier requests. AuthHelper posts its answers to the main looper, so
 * each test idles that looper before reading the outcome. Both callbacks write into one shared
 * array. noCarrier clears AuthHelper's static carrier number after each test so that it cannot
 * carry over into the next one.
 */
package quicklogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sdk.auth.quicklogin.callback.MobileNumberCallback;
import com.sdk.auth.quicklogin.callback.TokenCallback;

import cmauth.AuthHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TokenClientTest {

    /**
     * Slot 0 holds "ok " plus the app key on success, or the bare app key on error. Slot 1 holds
     * the token or the error text. Slot 2 holds "ok token number", or the bare token on error.
     */
    private final String[] result = new String[3];

    private final TokenCallback tokenCallback = new TokenCallback() {
        @Override
        public void onGetTokenSuccess(String appKey, String token) {
            result[0] = "ok " + appKey;
            result[1] = token;
        }

        @Override
        public void onGetTokenError(String appKey, String msg) {
            result[0] = appKey;
            result[1] = msg;
        }
    };

    private final MobileNumberCallback numberCallback = new MobileNumberCallback() {
        @Override
        public void onGetMobileNumberSuccess(String token, String mobileNumber) {
            result[2] = "ok " + token + " " + mobileNumber;
        }

        @Override
        public void onGetMobileNumberError(String token, String msg) {
            result[2] = token;
        }
    };

    private TokenClient client(int type) {
        Context context = RuntimeEnvironment.getApplication();
        return new TokenClient.Builder().setType(type).setAppKey("key").setAppId("id")
                .setSecret("secret").build(context);
    }

    @After
    public void noCarrier() {
        AuthHelper.setCarrierNumber(null);
    }

    @Test
    public void unknownTypeIsReportedThroughTheCallback() {
        TokenClient client = client(0);
        // Type 0 answers through the error callback at once, with no looper idling, and the
        // message names a NullPointerException.
        client.requestOnePassToken(tokenCallback);
        assertEquals("key", result[0]);
        assertTrue(result[1], result[1].contains("NullPointerException"));

        client.requestMobileNumber("tok", numberCallback);
        assertEquals("tok", result[2]);
    }

    @Test
    public void knownTypeAnswersTheCarrierFailureLater() {
        TokenClient client = client(1);
        client.requestToken("login", tokenCallback);
        client.requestMobileNumber("tok", numberCallback);
        // Type 1 hands both requests on to AuthHelper, whose answers are posted, so nothing is set
        // until the looper runs.
        assertNull(result[0]);
        assertNull(result[2]);

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("key", result[0]);
        // With no carrier number set, the request fails, and the error text holds AuthHelper's
        // JSON answer, which contains the resultCode key.
        assertTrue(result[1], result[1].contains("resultCode"));
        assertEquals("tok", result[2]);
    }

    @Test
    public void namedCarrierIssuesTokensAndGivesTheNumberForThem() {
        // With a number set, AuthHelper issues a random token and remembers it. The number is
        // masked to its first three and last four digits, so 13800138000 becomes 138****8000.
        AuthHelper.setCarrierNumber("13800138000");
        TokenClient client = client(2);
        client.requestOnePassToken(tokenCallback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ok key", result[0]);

        // result[1] is the token just issued, so the number request for it succeeds.
        client.requestMobileNumber(result[1], numberCallback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ok " + result[1] + " 138****8000", result[2]);

        // A token the carrier did not issue gets no number.
        client.requestMobileNumber("tok", numberCallback);
        shadowOf(Looper.getMainLooper()).idle();
        // A refused number request reports only the token, so slot 2 is the bare "tok".
        assertEquals("tok", result[2]);
    }
}
