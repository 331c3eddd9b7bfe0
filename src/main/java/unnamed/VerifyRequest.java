/*
 * Carries the code from the verification dialog to whoever set callback, at most once per
 * callback.
 */
package unnamed;

/**
 * One two-step verification prompt of the older library's login screen: callback receives the
 * code the user enters (null once the prompt is closed).
 */
public final class VerifyRequest {
    public VerifyCallback callback;

    /** Hands the code to the callback once; later calls do nothing. */
    public void submit(com.velveza.libraryasustorlogin.ui.LoginActivity activity, String code) {
        VerifyCallback target = callback;
        // Cleared before the call, so a second OK click, or a callback that submits again, finds
        // null and does nothing.
        callback = null;
        if (target != null) {
            target.onCodeEntered(activity, code);
        }
    }
}
