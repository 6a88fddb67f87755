package quicklogin.utils;

import android.view.View;

/**
 * Custom views added to the quick-login page.
 */
public class ItemBean {

  /**
   * One custom view, where it goes on the page, and who hears of it.
   */
  public static class ViewItem {
    public View view;
    public int position;
    public CustomViewListener listener;
  }

  /**
   * Listener of a custom view, given with addCustomView. Nothing in this tree calls it, so it
   * declares no callback.
   */
  public interface CustomViewListener {
  }
}
