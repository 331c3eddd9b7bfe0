/*
 * Wraps View.computeSystemWindowInsets with a Rect as input and output, using the
 * WindowInsets.Builder and Insets types that need API 29.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

/** View calls available from API 29. */
public final class ViewApi29Helper {
    private ViewApi29Helper() {
    }

    /**
     * Makes the system window insets in inoutInsets relative to view (written back into
     * inoutInsets); the part the view keeps for itself goes to outLocalInsets.
     */
    public static void computeSystemWindowInsets(View view, Rect inoutInsets, Rect outLocalInsets) {
        // Only the system window insets are set on the built WindowInsets, so the view computes
        // from those alone.
        WindowInsets in = new WindowInsets.Builder().setSystemWindowInsets(Insets.of(inoutInsets)).build();
        Insets result = view.computeSystemWindowInsets(in, outLocalInsets).getSystemWindowInsets();
        // Copies the result back field by field, because Insets is immutable and the caller reads
        // the same rect.
        inoutInsets.set(result.left, result.top, result.right, result.bottom);
    }
}
