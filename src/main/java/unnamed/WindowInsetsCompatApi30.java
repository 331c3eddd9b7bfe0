/*
 * Insets implementation that answers every query from the wrapped platform WindowInsets,
 * translating the compat type mask to platform types first and wrapping results in Insets2.
 */
package unnamed;

import android.view.WindowInsets;

public final class WindowInsetsCompatApi30 extends WindowInsetsCompatImpl {
    /**
     * Shared compat instance around the platform's consumed insets, built with a null first
     * argument.
     */
    public static final WindowInsets2 CONSUMED_INSETS = WindowInsets2.toWindowInsetsCompat(null, WindowInsets.CONSUMED);

    public WindowInsetsCompatApi30(WindowInsets2 windowInsetsCompat, WindowInsets insets) {
        super(windowInsetsCompat, insets);
    }

    public WindowInsetsCompatApi30(WindowInsets2 windowInsetsCompat,
                                   WindowInsetsCompatApi30 previousInsetsCompat) {
        super(windowInsetsCompat, previousInsetsCompat);
    }

    @Override
    public Insets2 getInsets(int typeMask) {
        // Converts the mask before querying because the platform expects its own type constants.
        return Insets2.of(platformInsets.getInsets(WindowInsetsTypes.toPlatformType(typeMask)));
    }

    @Override
    public Insets2 getInsetsIgnoringVisibility(int typeMask) {
        return Insets2.of(platformInsets.getInsetsIgnoringVisibility(
                WindowInsetsTypes.toPlatformType(typeMask)));
    }

    @Override
    public boolean isVisible(int typeMask) {
        // The same mask conversion applies; the answer comes straight from the platform.
        return platformInsets.isVisible(WindowInsetsTypes.toPlatformType(typeMask));
    }
}
