/*
 * Retries a login with a verification code. The code is written into the activity's shared login
 * entity, a fresh flow replaces the activity's current one, and the retry starts with the original
 * callback.
 */
package unnamed;

import com.velveza.libraryasustorlogin.ui.LoginActivity;

/**
 * Sends the login of the older library's login screen again with the two-step verification code
 * the user entered: the code goes into the screen's login entity, the progress dialog is shown
 * again and a new LoginFlow reports to the same callback as the first attempt.
 */
public final class VerifyCallback {
    public final LoginFlow.Callback loginCallback;

    public VerifyCallback(LoginFlow.Callback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public void onCodeEntered(LoginActivity activity, String code) {
        // The code is stored on the shared entity, so it stays set for any later attempt that
        // reuses loginInfo.
        activity.loginInfo.twoStepCode = code;
        LoginFlow flow = new LoginFlow();
        // The cancel button of the progress dialog stops activity.loginFlow, so it must be this one.
        activity.loginFlow = flow;
        // The progress dialog may be absent; the login goes ahead without it.
        if (activity.progressDialog != null) {
            activity.progressDialog.show();
        }
        // The flow is given the application context rather than the activity.
        flow.startLogin(activity.getApplicationContext(), activity.loginInfo, true, loginCallback);
    }
}
