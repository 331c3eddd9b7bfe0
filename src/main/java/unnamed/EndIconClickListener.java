/*
 * Turns a tap on the host field's end icon into a request for a server from a separate picker
 * screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velveza.libraryasustorlogin.ui.LoginActivity;
import com.velveza.libraryasustorlogin.ui.view.LoginView;

/**
 * End icon of the host field of the older library's login screen: opens the server picker
 * (targetActivityClass, set by the app's subclass) for request code 8425; its result (extra
 * "nasInfo" or "server") is read by LoginActivity.onActivityResult.
 */
public final class EndIconClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public EndIconClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A null targetActivityClass makes the tap do nothing: no Intent is built and no result
        // will come back.
        if (activity.targetActivityClass != null) {
            activity.startActivityForResult(new Intent(activity, activity.targetActivityClass), LoginView.REQUEST_SERVER_LIST);
        }
    }
}
