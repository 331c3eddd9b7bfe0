/*
 * Keeps the five-argument call shape and forwards to SpotlightToolTipsGenerator.createToolTip, so
 * both produce the same kind of SpotlightTarget.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Makes the steps of the older app screens' spotlight hints. The padding argument is the extra
 * room the old screens asked for around the view; the Spotlight overlay keeps a fixed margin
 * around every view, so it is not used.
 */
public final class SpotlightTargets {
    private SpotlightTargets() {
    }

    public static SpotlightTarget create(Context context, View target, int padding, String text, View.OnClickListener onClick) {
        // context is forwarded, but createToolTip does not read it.
        return SpotlightToolTipsGenerator.createToolTip(context, target, text, onClick);
    }
}
