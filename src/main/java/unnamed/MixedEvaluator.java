/*
 * Animation evaluator whose kind picks the value type; kind 0, the one held by sharedInstance,
 * blends two Integer ARGB colors through interpolateColor, while other kinds expect Matrix values.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public final class MixedEvaluator implements TypeEvaluator
{
    public static final MixedEvaluator sharedInstance = new MixedEvaluator(0);
    public final int kind;
    
    public MixedEvaluator(final int kind)
    {
        this.kind = kind;
    }
    
    // Blends two ARGB colors in linear space (gamma 2.2).
    public static Integer interpolateColor(final float fraction, final Integer startValue, final Integer endValue)
    {
        final int startColor = startValue;
        // Each channel is taken by shift and mask, then scaled to 0..1; for 0x80FF0000, alpha is
        // 128/255, about 0.502, and red is 1.0.
        final float startAlpha = (startColor >> 24 & 0xFF) / 255.0f;
        final int endColor = endValue;
        // Color channels are raised to 2.2 before blending and to 1/2.2 (0.4545...) after, so a
        // channel of 128 becomes about 0.2196 and returns to 128 when unchanged; alpha skips this
        // step.
        final float startRed = (float)Math.pow((startColor >> 16 & 0xFF) / 255.0f, 2.2);
        final float startGreen = (float)Math.pow((startColor >> 8 & 0xFF) / 255.0f, 2.2);
        final float startBlue = (float)Math.pow((startColor & 0xFF) / 255.0f, 2.2);
        final float endRed = (float)Math.pow((endColor >> 16 & 0xFF) / 255.0f, 2.2);
        final float endGreen = (float)Math.pow((endColor >> 8 & 0xFF) / 255.0f, 2.2);
        final float endBlue = (float)Math.pow((endColor & 0xFF) / 255.0f, 2.2);
        final float alpha = MathUtils2.lerp((endColor >> 24 & 0xFF) / 255.0f, startAlpha, fraction, startAlpha);
        final float red = MathUtils2.lerp(endRed, startRed, fraction, startRed);
        final float green = MathUtils2.lerp(endGreen, startGreen, fraction, startGreen);
        final float blue = MathUtils2.lerp(endBlue, startBlue, fraction, startBlue);
        final float redScaled = (float)Math.pow(red, 0.45454545454545453) * 255.0f;
        final float greenScaled = (float)Math.pow(green, 0.45454545454545453) * 255.0f;
        final float blueScaled = (float)Math.pow(blue, 0.45454545454545453) * 255.0f;
        // Math.round yields ints from 0 to 255 for inputs in 0..1; an alpha of 255 shifted by 24
        // sets the sign bit, the usual int form of an opaque color.
        return Math.round(alpha * 255.0f) << 24 | Math.round(redScaled) << 16 | Math.round(greenScaled) << 8 | Math.round(blueScaled);
    }
    
    @Override
    public final Object evaluate(final float n, final Object o, final Object o2)
    {
        switch (this.kind)
        {
            default:
                final Matrix matrix = (Matrix)o;
                final Matrix matrix2 = (Matrix)o2;
                return null;
            case 0:
                return interpolateColor(n, (Integer)o, (Integer)o2);
        }
    }
}
