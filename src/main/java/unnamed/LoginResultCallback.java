/*
 * Activity-result callback whose kind, fixed at construction, decides the reaction; the result
 * code and the returned data are never read.
 */
package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.velveza.aisecure.plus.login.LoginContainerActivity;

/**
 * Results of the screens the login screen opens. Kind 1 (settings, help): back from there, the
 * saved login is tried again unless a login is in progress. Kind 2 (certificate screen): nothing.
 */
public final class LoginResultCallback implements ActivityResultCallback<ActivityResult> {
    public final LoginContainerActivity activity;
    public final int kind;

    public LoginResultCallback(LoginContainerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (kind) {
            case 1:
                // The progress-dialog check keeps a return from this screen from starting a second
                // login while one is already running.
                if (!activity.isProgressDialogShowing()) activity.tryAutoLogin();
                return;
            // Any kind other than 1 lands here and does nothing.
            default:
                // Kind 2 (certificate screen): the login screen below is shown again as it was.
        }
    }
}
