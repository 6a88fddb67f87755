// Stand-in for the NetEase Yidun quick-login SDK (carrier one-tap login), which can't be had here.
package com.netease.nis.quicklogin.listener;

/**
 * Clicks on the login page. viewType: 1 privacy box, 2 login button, 3 close (back) icon.
 */
public interface ClickEventListener {

    void onClick(int viewType, int extraCode);
}
