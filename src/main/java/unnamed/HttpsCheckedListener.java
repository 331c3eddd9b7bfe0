/*
 * Fills the port field when the https switch flips, for one of two screens. The screen is chosen
 * by the constructor, so exactly one of activity and loginActivity is non-null. The scheme decides
 * which stored port is copied: httpsPort when checked, httpPort otherwise.
 */
package unnamed;

import android.widget.CompoundButton;

import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;

import com.velveza.libraryasustorlogin.ui.LoginActivity;
import com.velveza.libraryasustorlogin.ui.manage.EditServerActivity;

/**
 * The https switch of the edit-server form: when the server knows its port for the chosen scheme
 * (httpsPort or httpPort), the port field is set to it; otherwise the port is left as typed.
 * The older library's login screen uses it the same way with its loginInfo and port field.
 */
public final class HttpsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final EditServerActivity activity;
    public final LoginActivity loginActivity;

    public HttpsCheckedListener(EditServerActivity activity) {
        this.activity = activity;
        this.loginActivity = null;
    }

    public HttpsCheckedListener(LoginActivity loginActivity) {
        this.activity = null;
        this.loginActivity = loginActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The login screen is checked first, so when it is set the edit-server path is never
        // reached.
        if (loginActivity != null) {
            LoginInfoEntity login = loginActivity.loginInfo;
            // A null loginInfo gives a null port, which leaves the field alone. For example,
            // switching on with httpsPort "443" writes 443, while an empty httpsPort writes
            // nothing.
            String loginPort = login == null ? null : isChecked ? login.httpsPort : login.httpPort;
            if (loginPort != null && !loginPort.isEmpty()) {
                loginActivity.portEditText.setText(loginPort);
            }
            return;
        }
        LoginInfoEntity server = activity.serverInfo;
        // With no server loaded there is nothing to copy, so only the switch itself changes.
        if (server == null) {
            return;
        }
        String port = isChecked ? server.httpsPort : server.httpPort;
        // Only a non-empty stored port is written, so switching back and forth never clears the
        // field.
        if (port != null && !port.isEmpty()) {
            activity.portInput.setText(port);
        }
    }
}
