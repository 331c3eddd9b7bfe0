/*
 * Thin static wrappers over Android text-layout and display-cutout settings, each applying one
 * platform call to the object passed in.
 */
package unnamed;

import android.text.PrecomputedText;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.WindowManager;

public abstract class LayoutCompat {
   public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint paint) {
      return new PrecomputedText.Params.Builder(paint);
   }

   public static void build(PrecomputedText.Params.Builder builder) {
      // The built Params object is discarded; only the build call itself runs.
      builder.build();
   }

   public static void setLineSpacingFallback(StaticLayout.Builder builder) {
      builder.setUseLineSpacingFromFallbacks(true);
   }

   public static void setCutoutShortEdges(WindowManager.LayoutParams window) {
      // Lets the window extend into cutouts on the short screen edges; the next helper allows
      // cutout use in every case instead.
      window.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
   }

   public static void setCutoutAlways(WindowManager.LayoutParams window) {
      window.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
   }
}
