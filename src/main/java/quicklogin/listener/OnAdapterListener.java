package quicklogin.listener;

/**
 * Listener for adapting the quick-login page to the screen, kept by QuickLoginConfig for the carrier page. Nothing in this tree calls
 * it, so it declares no callback.
 */
public interface OnAdapterListener {
}
