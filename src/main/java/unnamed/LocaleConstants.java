/*
 * Holds a zero int constant; its static initializer also constructs two Locale objects and keeps
 * neither.
 */
package unnamed;

import java.util.Locale;

public abstract class LocaleConstants {
   public static final int EMPTY_INT;

   static {
      EMPTY_INT = 0;
      new Locale("en", "XA");
      new Locale("ar", "XB");
   }
}
