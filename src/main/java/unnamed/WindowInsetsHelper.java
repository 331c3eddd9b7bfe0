/*
 * Static wrappers around the platform window-insets APIs. They toggle light status and navigation
 * bar appearance, choose transient bars revealed by swipe, and build insets animations, animation
 * bounds and builder insets.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

public abstract class WindowInsetsHelper {
   public static void clearLightNavigationBars(WindowInsetsController controller) {
      // setSystemBarsAppearance takes a value and a mask, and only the masked bits change, so a
      // value of 0 clears that flag and leaves the other appearance flags as they are.
      controller.setSystemBarsAppearance(0, 16);
   }

   public static void clearLightStatusBars(WindowInsetsController controller) {
      controller.setSystemBarsAppearance(0, 8);
   }

   /**
    * The bounds pair a lower and an upper Insets limit for the animation.
    */
   public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
      return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
   }

   public static WindowInsetsAnimation createAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
      return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
   }

   public static void placeholder() {
   }

   public static void resetSystemBarsAppearance(WindowInsetsController controller) {
      controller.setSystemBarsAppearance(0, 0);
   }

   public static void setInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
      builder.setInsets(typeMask, insets);
   }

   public static void setLightNavigationBars(WindowInsetsController controller) {
      // A value equal to the mask sets just that flag.
      controller.setSystemBarsAppearance(16, 16);
   }

   public static void setLightStatusBars(WindowInsetsController controller) {
      controller.setSystemBarsAppearance(8, 8);
   }

   public static void setTransientBarsBySwipe(WindowInsetsController controller) {
      controller.setSystemBarsBehavior(2);
   }
}
