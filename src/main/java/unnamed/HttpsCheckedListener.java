package unnamed;

import android.widget.CompoundButton;

import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;

import com.velveza.libraryasustorlogin.ui.manage.EditServerActivity;

/**
 * The https switch of the edit-server form: when the server knows its port for the chosen scheme
 * (httpsPort or httpPort), the port field is set to it; otherwise the port is left as typed.
 */
public final class HttpsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final EditServerActivity activity;

    public HttpsCheckedListener(EditServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LoginInfoEntity server = activity.serverInfo;
        if (server == null) {
            return;
        }
        String port = isChecked ? server.httpsPort : server.httpPort;
        if (port != null && !port.isEmpty()) {
            activity.portInput.setText(port);
        }
    }
}
