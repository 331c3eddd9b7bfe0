/*
 * Draws a rounded-rectangle ripple centred on a point. Its size, corner radius, duration and
 * decelerating interpolator are fixed at construction and returned through the RippleEffect
 * getters.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.animation.DecelerateInterpolator;

import java.util.concurrent.TimeUnit;

public final class RoundRectRippleEffect implements RippleEffect {

    public final float height;
    public final float width;
    public final float cornerRadius;
    public final long duration;
    public final DecelerateInterpolator interpolator;

    static {
        TimeUnit.MILLISECONDS.toMillis(500L);
        new DecelerateInterpolator(2.0F);
    }

    @Override
    public final TimeInterpolator getInterpolator() {
        return this.interpolator;
    }

    /**
     * Height comes before width in the argument order.
     */
    public RoundRectRippleEffect(float height, float width, float cornerRadius, long duration, DecelerateInterpolator interpolator) {
        this.height = height;
        this.width = width;
        this.cornerRadius = cornerRadius;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    @Override
    public final long getDuration() {
        return this.duration;
    }

    @Override
    public final void draw(Canvas canvas, PointF point, float scale, Paint paint) {
        z02.k(point, "point");
        z02.k(paint, "paint");
        // The half sizes scale with the scale factor, but the corner radius does not. Width 100,
        // height 40 and scale 0.5 at point (200, 300) give a rectangle from (175, 290) to (225,
        // 310).
        float halfWidth = scale * (this.width / 2);
        float halfHeight = scale * (this.height / 2);
        float x = point.x;
        float y = point.y;
        RectF rectF = new RectF(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
        canvas.drawRoundRect(rectF, this.cornerRadius, this.cornerRadius, paint);
    }
}
