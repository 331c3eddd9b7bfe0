/*
 * A value type for a chromaticity point. Equality compares the fields one by one with
 * Float.compare, and toXyz converts the point to XYZ scaled so that Y is 1.
 */
package unnamed;

public final class WhitePoint {
   public final float x;
   public final float y;

   public WhitePoint(float x, float y) {
      this.x = x;
      this.y = y;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof WhitePoint)) {
         return false;
      } else {
         WhitePoint point = (WhitePoint)other;
         if(Float.compare(this.x, point.x) != 0) {
            return false;
         } else {
            return Float.compare(this.y, point.y) == 0;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Equal to 31 * hash(x) + hash(y), using the same fields that equals compares.
      return Float.hashCode(this.y) + Float.hashCode(this.x) * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("WhitePoint(x=");
      builder.append(this.x);
      builder.append(", y=");
      return MathUtils2.appendClosing(builder, this.y, ')');
   }

   public final float[] toXyz() {
      float x = this.x;
      float y = this.y;
      // X = x/y and Z = (1 - x - y)/y; for example, (0.3127, 0.329) gives about [0.9505, 1,
      // 1.0891].
      return new float[]{x / y, 1.0F, (1.0F - x - y) / y};
   }
}
