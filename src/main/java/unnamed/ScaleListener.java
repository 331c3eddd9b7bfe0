/*
 * Pinch handler that keeps its own running zoom factor and pushes each clamped value to the view's
 * scale, its gesture listener and its scaleRatio field.
 */
package unnamed;

import android.view.ScaleGestureDetector;

import com.velveza.aisecure.plus.playback.component.PlaybackTextureView;

/**
 * Pinch zoom of a PlaybackTextureView: multiplies the current scale by each pinch step, keeps it
 * between 1.0 and PlaybackTextureView.maxScaleSize, and lets the gesture listener move the picture
 * back inside its parent. scale is also set by the double tap (PlaybackGestureListener).
 */
public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final PlaybackTextureView textureView;
    public float scale = 1.0f;

    public ScaleListener(PlaybackTextureView textureView) {
        this.textureView = textureView;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Returning false leaves the event unhandled, and ScaleGestureDetector then keeps
        // accumulating the span change until an event is handled.
        if (!textureView.enableScale) {
            return false;
        }
        float next = scale * detector.getScaleFactor();
        // Example: at scale 2.0 a pinch factor of 0.4 gives 0.8, which is raised to 1.0; any
        // result above maxScaleSize is cut down to it.
        next = Math.max(1.0f, Math.min(next, PlaybackTextureView.maxScaleSize));
        scale = next;
        textureView.setScaleX(next);
        textureView.setScaleY(next);
        // applyScale runs before scaleRatio is updated, so while it runs textureView.scaleRatio
        // still holds the previous zoom.
        textureView.gestureListener.applyScale(next);
        textureView.scaleRatio = next;
        return true;
    }
}
