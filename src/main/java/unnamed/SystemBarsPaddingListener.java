/*
 * Window-insets listener that turns system bar and display cutout insets into view padding. The
 * insets are added on top of padding recorded on the first call, so repeated inset passes never
 * pile up.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads a view by the system bar insets on the sides named by the mask: 1 left, 2 top, 4 right,
 * 8 bottom (15 all sides, 7 all but the bottom, 13 all but the top, 5 left and right). The view's
 * own padding at the first call is kept and the insets are added to it. Kind 1 (the only kind
 * used) pads by the system bars plus the display cutout; the insets are passed on unconsumed.
 */
public final class SystemBarsPaddingListener implements OnApplyWindowInsetsListener {
    public final int sides;
    public final int kind;
    /**
     * Padding captured on the first call, in left, top, right, bottom order; null until then.
     */
    private int[] basePadding;

    public SystemBarsPaddingListener(int sides, int kind) {
        this.sides = sides;
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Capturing only once is what keeps padding from growing on each dispatch, because later
        // reads would already include the insets added before.
        if (basePadding == null) {
            basePadding = new int[]{view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()};
        }
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        // Example: sides 5, base padding 8 on every side and bars of 10, 24, 10, 48 give padding
        // 18, 8, 18, 8, so only left and right get the insets.
        view.setPadding(
                basePadding[0] + ((sides & 1) != 0 ? bars.left : 0),
                basePadding[1] + ((sides & 2) != 0 ? bars.top : 0),
                basePadding[2] + ((sides & 4) != 0 ? bars.right : 0),
                basePadding[3] + ((sides & 8) != 0 ? bars.bottom : 0));
        return insets;
    }
}
