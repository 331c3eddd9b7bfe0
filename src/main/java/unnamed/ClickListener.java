/*
 * Routes a view click by kind to an action on target, so one listener class serves many screens.
 * Each case casts target to the type its kind needs, so a kind paired with the wrong target fails
 * with ClassCastException on click. Kind 12 opens the profile sheet.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.velveza.aisecure.plus.login.AiSecureServerListActivity;
import com.velveza.aisecure.plus.nasstatus.BaseNasStatusActivity;

/**
 * Click listener whose kind says what the click does on its target:
 * 0 closes the server list's Wake-on-LAN spotlight tour;
 * 5, 23, 27 close the target activity (toolbar navigation);
 * 17, 18, 19 leave a NAS state screen for the login screen (logging out).
 * Other kinds are handled where their callers were written; an unknown kind does nothing.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                AiSecureServerListActivity activity = (AiSecureServerListActivity) target;
                // The tour may not exist yet, and then the click does nothing.
                if (activity.spotlightTour != null) {
                    activity.spotlightTour.finish();
                }
                return;
            }
            case 5:
            case 23:
            case 27:
                ((Activity) target).finish();
                return;
            case 17:
            case 18:
            case 19:
                ((BaseNasStatusActivity) target).navigateToLogin(true);
                return;
            case 12: {
                // The avatar on the main screen opens the profile: settings and logout.
                androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) target;
                // A new sheet is made on every click and shown under the tag "profile".
                new ProfileFragment().show(activity.getSupportFragmentManager(), "profile");
                return;
            }
            default:
                return;
        }
    }
}
