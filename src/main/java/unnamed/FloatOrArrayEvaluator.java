/*
 * Interpolates animation values in one of two modes chosen by type. Type 0 blends float arrays
 * element by element; any other type delegates to the FloatEvaluator held in reusable and snaps
 * results below 0.1 to zero.
 */
package unnamed;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

public final class FloatOrArrayEvaluator implements TypeEvaluator {
    public Object reusable;
    public final int type;

    public FloatOrArrayEvaluator(int type) {
        this.type = type;
    }

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        switch (this.type) {
            case 0:
                float[] startValues = (float[]) startValue;
                float[] endValues = (float[]) endValue;
                float[] result = (float[]) this.reusable;
                if (result == null) {
                    // With no buffer in reusable, a new array sized to startValues is made. The
                    // loop walks result.length, so endValues must be at least that long.
                    result = new float[startValues.length];
                }
                for (int i = 0; i < result.length; i++) {
                    float start = startValues[i];
                    result[i] = MathUtils.interpolate(endValues[i], start, fraction, start);
                }
                return result;
            default:
                float floatValue = ((FloatEvaluator) this.reusable).evaluate(fraction, (Float) startValue, (Float) endValue).floatValue();
                // For example, 0.05 becomes 0.0, while 0.1 stays 0.1.
                return Float.valueOf(floatValue < 0.1f ? 0.0f : floatValue);
        }
    }
}
