/*
 * One callback object serves both a splash-screen exit and an activity result. Neither method
 * reads kind.
 */
package unnamed;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.splashscreen.SplashScreenViewProvider;

/**
 * Small stateless callbacks chosen by kind. Kind 23: splash screen exit (fade the splash out, then
 * remove it). Kind 28: result of a launcher that only opens a system screen; nothing to do.
 */
public final class SimpleCallback implements SplashScreen.OnExitAnimationListener, ActivityResultCallback<ActivityResult> {
    public final int kind;

    public SimpleCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSplashScreenExit(SplashScreenViewProvider provider) {
        View view = provider.getView();
        // provider.remove runs as the end action, so the splash view stays until the 300 ms fade
        // has finished.
        view.animate().alpha(0f).setDuration(300L).withEndAction(provider::remove).start();
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Kind 28: the opened screen reports nothing back.
    }
}
