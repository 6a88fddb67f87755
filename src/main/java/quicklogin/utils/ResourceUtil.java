package quicklogin.utils;

import android.content.Context;

/**
 * Looks the app's layouts up by name, so an app can put its own layout in place of a bundled one.
 */
public final class ResourceUtil {
  private final Context context;

  private ResourceUtil(Context context) {
    this.context = context;
  }

  /**
   * A light wrapper over the given Context; nothing is kept between calls.
   */
  public static ResourceUtil getInstance(Context context) {
    return new ResourceUtil(context);
  }

  /**
   * Id of the app's layout with this name, 0 when it has none.
   */
  public int getIdentifier(String name) {
    return context.getResources().getIdentifier(name, "layout", context.getPackageName());
  }
}
