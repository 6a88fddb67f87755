package quicklogin.listener;

/**
 * Listener for the outcome of the carrier authorisation page, kept by QuickLoginConfig for the carrier page. Nothing in this tree calls
 * it, so it declares no callback.
 */
public interface OnAuthListener {
}
