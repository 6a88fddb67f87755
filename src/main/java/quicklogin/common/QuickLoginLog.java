package quicklogin.common;

import android.util.Log;

/**
 * Log output of the quick-login pieces under one tag.
 */
public final class QuickLoginLog {
  private static final String TAG = "QuickLogin";

  private QuickLoginLog() {
  }

  public static void error(String msg) {
    // An exception's message may be null, which Log would refuse.
    Log.e(TAG, String.valueOf(msg));
  }
}
