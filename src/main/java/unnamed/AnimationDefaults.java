/*
 * Declares animation mode 0. When the class loads, it pairs nine vector converters with a value
 * each by converter kind (1, 0.01, 0.5 or 0.1) and copies the pairs into a LinkedHashMap presized
 * for nine entries.
 */
package unnamed;

import java.util.LinkedHashMap;

public abstract class AnimationDefaults {
   public static final int ANIMATION_MODE = 0;

   static {
      // Visibility thresholds per converter type
      Pair[] thresholds = new Pair[]{new Pair(VectorConverters.intConverter, 1.0F), new Pair(VectorConverters.intSizeConverter, 1.0F), new Pair(VectorConverters.intOffsetConverter, 1.0F), new Pair(VectorConverters.floatConverter, 0.01F), new Pair(VectorConverters.rectConverter, 0.5F), new Pair(VectorConverters.sizeConverter, 0.5F), new Pair(VectorConverters.offsetConverter, 0.5F), new Pair(VectorConverters.dpConverter, 0.1F), new Pair(VectorConverters.dpOffsetConverter, 0.1F)};
      MapUtils.putAll(new LinkedHashMap(MapUtils.mapCapacity(9)), thresholds);
   }
}
