// Stand-in for the NetEase Yidun quick-login SDK (carrier one-tap login), which can't be had here.
package com.netease.nis.quicklogin.listener;

/**
 * Result of the one-tap token request.
 */
public interface QuickLoginTokenListener {

    void onGetTokenSuccess(String YDToken, String accessCode);

    void onGetTokenError(String YDToken, String msg);
}
