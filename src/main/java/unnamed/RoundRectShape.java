/*
 * Appends a rounded rectangle with separate corner radii to a path. The static helper treats the
 * shape as a PathHolder and creates its RectF and eight-float radii array on first use, reusing
 * them afterwards. It fills both from the CornerRect and adds a counter-clockwise rounded
 * rectangle to the holder's path.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

import kotlin.NoWhenBranchMatchedException;

public interface RoundRectShape {
    public static void addRoundRect(RoundRectShape roundRectShape, CornerRect cornerRect) {
        PathDirection pathDirection = PathDirection.CounterClockwise;
        // The cast throws ClassCastException for any implementation that is not a PathHolder.
        PathHolder holder = (PathHolder) roundRectShape;
        if (holder.rect == null) {
            holder.rect = new RectF();
        }
        RectF rectF = holder.rect;
        KtSupport.checkNotNull(rectF);
        float left = cornerRect.left;
        long bottomLeft = cornerRect.bottomLeftRadius;
        long bottomRight = cornerRect.bottomRightRadius;
        long topRight = cornerRect.topRightRadius;
        long topLeft = cornerRect.topLeftRadius;
        rectF.set(left, cornerRect.top, cornerRect.right, cornerRect.bottom);
        if (holder.radii == null) {
            holder.radii = new float[8];
        }
        float[] radii = holder.radii;
        KtSupport.checkNotNull(radii);
        // Each corner packs its x radius in the high 32 bits and its y radius in the low 32 bits
        radii[0] = Float.intBitsToFloat((int) (topLeft >> 32));
        // The mask keeps only the low 32 bits, which hold the y radius.
        radii[1] = Float.intBitsToFloat((int) (topLeft & 4294967295L));
        radii[2] = Float.intBitsToFloat((int) (topRight >> 32));
        radii[3] = Float.intBitsToFloat((int) (topRight & 4294967295L));
        radii[4] = Float.intBitsToFloat((int) (bottomRight >> 32));
        radii[5] = Float.intBitsToFloat((int) (bottomRight & 4294967295L));
        radii[6] = Float.intBitsToFloat((int) (bottomLeft >> 32));
        radii[7] = Float.intBitsToFloat((int) (bottomLeft & 4294967295L));
        Path path = holder.path;
        RectF rectF2 = holder.rect;
        KtSupport.checkNotNull(rectF2);
        float[] radii2 = holder.radii;
        KtSupport.checkNotNull(radii2);
        Path.Direction direction;
        switch (pathDirection) {
            case CounterClockwise:
                direction = Path.Direction.CCW;
                break;
            case Clockwise:
                direction = Path.Direction.CW;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // addRoundRect adds a new closed contour without clearing the path, so each call adds one
        // more shape to it.
        path.addRoundRect(rectF2, radii2, direction);
    }
}
