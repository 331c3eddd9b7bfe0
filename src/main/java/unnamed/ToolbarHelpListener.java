/*
 * Click handler that launches the login activity's configured help screen with an explicit Intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velveza.libraryasustorlogin.ui.LoginActivity;

/**
 * Help icon of the older library's login toolbar: opens the screen's help activity
 * (helpActivityClass, set by the app's subclass); nothing happens while none is set.
 */
public final class ToolbarHelpListener implements View.OnClickListener {
    public final LoginActivity activity;

    public ToolbarHelpListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // helpActivityClass is read at the moment of the click, so a class assigned after the
        // listener was attached still takes effect.
        if (activity.helpActivityClass != null) {
            activity.startActivity(new Intent(activity, activity.helpActivityClass));
        }
    }
}
