/*
 * Dispatches single taps by kind to the screen held in target, which must be the matching activity
 * or the cast throws. Kinds other than 17 and 26 ignore taps. Double taps and scrolls keep the
 * interface's empty defaults.
 */
package unnamed;

import com.velveza.aisecure.plus.event.notification.EventPlaybackActivity;

/**
 * Gestures on a player view. Kind 17 (EventPlaybackActivity): a single tap shows or hides the
 * toolbar and control panel. Kind 26 (PlaybackVideoActivity): a single tap shows the controls and
 * restarts their hide timer, or hides them when shown.
 */
public final class GestureEventHandler implements GestureEventListener {
    public final int kind;
    public final Object target;

    public GestureEventHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSingleTapped() {
        if (kind == 17) {
            ((EventPlaybackActivity) target).getViewModel().toggleOverlayVisible();
        } else if (kind == 26) {
            PlaybackViewModel viewModel = ((com.velveza.aisecure.plus.playback.PlaybackVideoActivity) target).getPlaybackViewModel();
            // A tap while the controls are visible hides them at once; only the showing path goes
            // through the view model's brief-show method.
            if (viewModel.getControlsVisible().getValue()) {
                viewModel.getControlsVisible().setValue(false);
            } else {
                viewModel.showControlsBriefly();
            }
        }
    }
}
