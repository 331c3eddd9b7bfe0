/*
 * A static factory for SpotlightTarget. createToolTip only packs its arguments and ignores
 * context; nothing is checked, so a null target or onClick reaches Spotlight unchanged.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Creates the steps (tooltips) of a spotlight tour.
 */
public final class SpotlightToolTipsGenerator {
    private SpotlightToolTipsGenerator() {
    }

    /** A step lighting up target with the explanation text; a tap on it runs onClick. */
    public static SpotlightTarget createToolTip(Context context, View target, String text, View.OnClickListener onClick) {
        return new SpotlightTarget(target, text, onClick);
    }
}
