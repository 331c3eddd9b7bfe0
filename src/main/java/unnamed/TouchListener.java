/*
 * Touch listener that dispatches on a kind number. Only kind 2 is handled: it forwards events to a
 * PlaybackTextureView's detectors. Every other kind declines the event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.velveza.aisecure.plus.playback.component.PlaybackTextureView;

/**
 * Touch listener chosen by kind. Kind 2 sits on the parent of a PlaybackTextureView and feeds its
 * touches to the view's pinch detector and gesture detector (taps, double taps, drags).
 */
public final class TouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 2: {
                PlaybackTextureView textureView = (PlaybackTextureView) target;
                // The pinch detector sees events only while scaling is enabled, whereas the
                // gesture detector sees every event.
                if (textureView.enableScale) {
                    textureView.scaleGestureDetector.onTouchEvent(event);
                }
                textureView.gestureDetector.onTouchEvent(event);
                // Returning true consumes the event, so the view keeps receiving the rest of the
                // gesture, such as move and up events.
                return true;
            }
            default:
                // Returning false leaves the event to the view's own handling.
                return false;
        }
    }
}
