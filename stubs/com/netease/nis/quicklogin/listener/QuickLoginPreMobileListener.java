// Stand-in for the NetEase Yidun quick-login SDK (carrier one-tap login), which can't be had here.
package com.netease.nis.quicklogin.listener;

/**
 * Result of the carrier number prefetch.
 */
public interface QuickLoginPreMobileListener {

    void onGetMobileNumberSuccess(String YDToken, String mobileNumber);

    void onGetMobileNumberError(String YDToken, String msg);
}
