/*
 * Holds a font either as an int id or as a Typeface; the one not given stays 0 or null.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontSource {

    public final int fontId;
    public final Typeface typeface;

    public FontSource(int fontId) {
        this.fontId = fontId;
        this.typeface = null;
    }

    public FontSource(Typeface typeface) {
        this.fontId = 0;
        this.typeface = typeface;
    }
}
