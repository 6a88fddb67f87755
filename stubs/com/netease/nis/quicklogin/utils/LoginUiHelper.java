// Stand-in for the NetEase Yidun quick-login SDK (carrier one-tap login), which can't be had here.
package com.netease.nis.quicklogin.utils;

import android.content.Context;
import android.view.View;

/**
 * Holder of the custom-view click callback.
 */
public class LoginUiHelper {

    public interface CustomViewListener {
        void onClick(Context context, View view);
    }
}
