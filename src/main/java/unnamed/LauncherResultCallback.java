/*
 * Handles the results that LauncherActivity gets back from the screens it starts for a result. The
 * kind, fixed at construction, says which screen answered. Every branch ends in one of two calls:
 * navigateToNextScreen continues the first-run chain, or finish closes the launcher. The launcher
 * never stays open waiting.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.velveza.aisecure.plus.login.LauncherActivity;

/**
 * Result callback of the launcher's two result launchers. Kind 0: the GDPR consent screen
 * (RESULT_OK once accepted). Kind 1: the introduction.
 */
public final class LauncherResultCallback implements ActivityResultCallback<ActivityResult> {
    public final LauncherActivity activity;
    public final int kind;

    public LauncherResultCallback(LauncherActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Any kind other than 0 takes the introduction branch, not only kind 1.
        switch (kind) {
            case 0:
                // Consent given: go on with the first-run chain. Leaving the consent screen without
                // accepting closes the app.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    activity.navigateToNextScreen();
                } else {
                    activity.finish();
                }
                return;
            default: {
                // The introduction clears isNeedIntro when it is left; only then go on, so an
                // unfinished introduction cannot relaunch itself in a loop.
                SharedPreferences preferences = (SharedPreferences) AppPreferences.Companion.getInstance(activity).preferences;
                // The default of true means a missing key counts as still needing the
                // introduction, and so do null preferences; the launcher then finishes.
                if (preferences != null && !preferences.getBoolean("isNeedIntro", true)) {
                    activity.navigateToNextScreen();
                } else {
                    activity.finish();
                }
                return;
            }
        }
    }
}
