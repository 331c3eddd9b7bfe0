/*
 * Toggles the live-view control panel of a SingleChannelFragment on each single tap. Other
 * gestures keep the empty defaults.
 */
package unnamed;

import android.view.View;

/**
 * Gestures on a live-view picture: a single tap shows or hides the page's control panel.
 */
public final class GestureListener implements GestureEventListener {
    public final SingleChannelFragment fragment;

    public GestureListener(SingleChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleTapped() {
        CameraControlPanel panel = fragment.controlPanel;
        // Taps that arrive while the fragment has no panel are ignored.
        if (panel == null) {
            return;
        }
        View controls = panel.liveViewPanel;
        // VISIBLE becomes GONE, and anything else, including INVISIBLE, becomes VISIBLE. GONE also
        // frees the panel's layout space.
        controls.setVisibility(controls.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
