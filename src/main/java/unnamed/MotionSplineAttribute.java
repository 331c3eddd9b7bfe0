/*
 * Interpolates a custom view attribute over motion progress. setup turns the keyed CustomAttribute
 * entries in splines into one curve fit. setInterpolatedValue samples that fit at t and applies
 * the result to a view through the first attribute. setup must run first, because it creates both
 * curveFit and values.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

/**
 * This Class holds Spline Arrays and control the Splines during Motion
 */
public final class MotionSplineAttribute extends SplineAttribute {
   public SparseArray splines;
   public float[] values;

   @Override
   public final void setPoint(int index, float value) {
      // Points come only from the splines array, so a single float point is refused.
      throw new RuntimeException("call of custom attribute setPoint");
   }

   @Override
   public final void setInterpolatedValue(View view, float t) {
      curveFit.getPos(t, this.values);
      AttributeApplier.applyValues((CustomAttribute) splines.valueAt(0), view, this.values);
   }

   @Override
   public final void setup(int size) {
      int count =  splines.size();
      // Every row gets the value count of the first attribute.
      int js = ((CustomAttribute)splines.valueAt(0)).numberOfValues();
      double[] time = new double[count];
      values = new float[js];
      double[][] splines = new double[count][js];
      for (int i = 0; i < count; i++) {
         int key = this.splines.keyAt(i);
         CustomAttribute spl =  ((CustomAttribute)this.splines.valueAt(i));
         // Keys are read as hundredths; for example, key 50 becomes time 0.5.
         time[i] = key * 0.01;
         // values serves as scratch space for each attribute's values before they are copied into
         // that key's row, and it is left holding the last attribute's values.
         spl.getValuesToInterpolate( values);
         for (int j = 0; j < values.length; j++) {
            splines[i][j] = (double) values[j];
         }
      }
      curveFit = CurveFits.create(size, time, splines);
   }
}
