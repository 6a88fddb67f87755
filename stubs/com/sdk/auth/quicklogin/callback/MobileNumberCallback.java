// Stand-in for the carrier quick-login SDK's mobile-number callback
// (com.sdk.auth.quicklogin.callback.MobileNumberCallback), which is not available here.
package com.sdk.auth.quicklogin.callback;

public interface MobileNumberCallback {

    void onGetMobileNumberSuccess(String token, String mobileNumber);

    void onGetMobileNumberError(String token, String msg);
}
