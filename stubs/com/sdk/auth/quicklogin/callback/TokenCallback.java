// Stand-in for the carrier quick-login SDK's token callback
// (com.sdk.auth.quicklogin.callback.TokenCallback), which is not available here.
package com.sdk.auth.quicklogin.callback;

public interface TokenCallback {

    void onGetTokenSuccess(String appKey, String token);

    void onGetTokenError(String appKey, String msg);
}
