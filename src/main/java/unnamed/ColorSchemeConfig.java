/*
 * Holds a Context together with a light and a dark ColorPalette, all three references fixed at
 * construction.
 */
package unnamed;

import android.content.Context;

public final class ColorSchemeConfig {
   public final Context context;
   public final ColorPalette darkColors;
   public final ColorPalette lightColors;

   public ColorSchemeConfig(Context context, ColorPalette lightColors, ColorPalette darkColors) {
      this.context = context;
      this.lightColors = lightColors;
      this.darkColors = darkColors;
   }
}
