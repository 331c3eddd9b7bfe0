/*
 * Keeps per-type inset overrides in a ten-slot array filled by setInsets, and applyInsets pushes
 * them out. The first two slots are combined with Insets2.max and passed to setInsetsFromConsumer;
 * an empty slot falls back to the window's own insets for type 1 or type 2. The slots for types
 * 16, 32 and 64 then feed the optional change hooks. applyInsets does nothing until setInsets has
 * run at least once.
 */
package unnamed;

public abstract class InsetsConsumer {
    public final WindowInsets2 insets;
    
    /**
     * Null until the first setInsets call; each slot is indexed by z02.R of a single type bit.
     */
    public Insets2[] insetsByType;

    public InsetsConsumer() {
        this(new WindowInsets2((WindowInsets2) null));
    }

    public InsetsConsumer(WindowInsets2 insets) {
        this.insets = insets;
    }

    public final void applyInsets() {
        Insets2[] byType = this.insetsByType;
        if (byType != null) {
            Insets2 statusBars = byType[0];
            Insets2 navigationBars = byType[1];
            WindowInsets2 windowInsets = this.insets;
            if (navigationBars == null) {
                navigationBars = windowInsets.impl.getInsets(2);
            }

            setInsetsFromConsumer(Insets2.max(statusBars == null ? windowInsets.impl.getInsets(1) : statusBars, navigationBars));
            Insets2 statusInsets = this.insetsByType[z02.R(16)];
            if (statusInsets != null) {
                onStatusBarInsetsChanged(statusInsets);
            }

            Insets2 navigationInsets = this.insetsByType[z02.R(32)];
            if (navigationInsets != null) {
                onNavigationInsetsChanged(navigationInsets);
            }

            Insets2 gestureInsets = this.insetsByType[z02.R(64)];
            if (gestureInsets != null) {
                onSystemGesturesChanged(gestureInsets);
            }
        }
    }

    public abstract WindowInsets2 getWindowInsets();

    public void setInsets(int typeMask, Insets2 value) {
        if (this.insetsByType == null) {
            this.insetsByType = new Insets2[10];
        }

        // Visits the ten bits 1 through 512, matching the array length; a mask of 0x30 stores the
        // same value in the slots for 16 and for 32.
        for (int type = 1; type <= 512; type <<= 1) {
            if ((typeMask & type) != 0) {
                this.insetsByType[z02.R(type)] = value;
            }
        }

    }

    public void onNavigationInsetsChanged(Insets2 value) {
    }

    public abstract void setConsumedInsets(Insets2 value);

    public void onStatusBarInsetsChanged(Insets2 value) {
    }

    public abstract void setInsetsFromConsumer(Insets2 value);

    public void onSystemGesturesChanged(Insets2 value) {
    }
}
