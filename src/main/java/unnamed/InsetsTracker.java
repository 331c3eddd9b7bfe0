/*
 * Both inset values start at Insets.NONE, all zero, so reads before the first update see no
 * insets.
 */
package unnamed;

import androidx.core.graphics.Insets;

import java.util.ArrayList;

/**
 * Keeps the last system insets of a window (also ignoring visibility) and the listener groups to
 * tell when they change.
 */
public final class InsetsTracker {
    public final ArrayList groups = new ArrayList();
    public Insets insets = Insets.NONE;
    public Insets ignoringVisibilityInsets = Insets.NONE;
}
