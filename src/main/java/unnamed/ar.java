package unnamed;

import android.graphics.Typeface;

/** Receives a loaded Typeface through K (target of MultiActionRunnable#1). */
public interface ar {
    void K(Typeface typeface);
}
