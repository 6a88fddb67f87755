package quicklogin.listener;

/**
 * Listener for the login button of the quick-login page, kept by QuickLoginConfig for the carrier page. Nothing in this tree calls
 * it, so it declares no callback.
 */
public interface OnLoginListener {
}
