/*
 * Single-method callback through which implementers are handed a loaded Typeface.
 */
package unnamed;

import android.graphics.Typeface;

/** Receives a loaded Typeface (target of MultiActionRunnable#1). */
public interface TypefaceListener {
    void onTypefaceRetrieved(Typeface typeface);
}
