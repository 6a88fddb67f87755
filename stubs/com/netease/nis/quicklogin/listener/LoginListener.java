// Stand-in for the NetEase Yidun quick-login SDK (carrier one-tap login), which can't be had here.
package com.netease.nis.quicklogin.listener;

import android.widget.Button;
import android.widget.TextView;

/**
 * Asked when the login button is pressed while the privacy box is unchecked.
 */
public interface LoginListener {

    /**
     * @return true when the caller has handled it (the page then stays open)
     */
    boolean onDisagreePrivacy(TextView privacyTv, Button btnLogin);
}
