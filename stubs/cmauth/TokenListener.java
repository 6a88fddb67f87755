// Stand-in for the carrier auth SDK's result listener (cmauth), not available here: the answer of
// AuthHelper's requests, a JSON object with AuthHelper.KEY_RESULT_CODE, KEY_DESC and, on success,
// KEY_TOKEN / KEY_MOBILE.
package cmauth;

import org.json.JSONObject;

public interface TokenListener {

    void onGetTokenComplete(JSONObject result);
}
