package quicklogin.listener;

/**
 * Listener for the quick-login page opening and closing, kept by QuickLoginConfig for the carrier page. Nothing in this tree calls
 * it, so it declares no callback.
 */
public interface OnPageListener {
}
