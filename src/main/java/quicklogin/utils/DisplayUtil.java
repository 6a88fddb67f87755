package quicklogin.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen measures for the quick-login page.
 */
public final class DisplayUtil {

  private DisplayUtil() {
  }

  /**
   * Height of the system status bar in px, 0 when the system does not say.
   */
  public static int getStatusBarHeight(Context context) {
    Resources resources = context.getResources();
    int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
    return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
  }
}
