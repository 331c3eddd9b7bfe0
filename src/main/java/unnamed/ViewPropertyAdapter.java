/*
 * Adapts one of four view accessibility properties, chosen by kind, to the get, set and compare
 * hooks of AccessibilityPropertyBase: 0 is screen-reader focusable, 1 pane title, 2 state
 * description, and any other value accessibility heading. Values are read and written through
 * ViewAccessibilityHelper and ViewStateHelper, and shouldUpdate decides whether a new value
 * differs from the old one. The nested ViewUtilsApi29 calls View's transition and matrix methods
 * directly.
 */
package unnamed;

import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;

public final class ViewPropertyAdapter extends AccessibilityPropertyBase {

    public final int kind;

    /**
     * Sets the inherited fields after calling the base constructor with 0; kind must match the
     * values passed in, Boolean for 0 and any value above 2, CharSequence for 1 and 2, or the
     * casts in setFrameworkValue throw ClassCastException.
     */
    public ViewPropertyAdapter(int tagKey, Class type, int contentChangeType, int minimumSdk, int kind) {
        super(0);
        this.kind = kind;
        this.tagKey = tagKey;
        this.type = type;
        this.contentChangeType = contentChangeType;
        this.minimumSdk = minimumSdk;
    }

    @Override
    public final Object getFrameworkValue(View view) {
        switch (this.kind) {
            case 0:
                return ViewAccessibilityHelper.isScreenReaderFocusable(view);
            case 1:
                return ViewAccessibilityHelper.getAccessibilityPaneTitle(view);
            case 2:
                return ViewStateHelper.getStateDescription(view);
            default:
                return ViewAccessibilityHelper.isAccessibilityHeading(view);
        }
    }

    @Override
    public final void setFrameworkValue(View view, Object value) {
        switch (this.kind) {
            case 0:
                ViewAccessibilityHelper.setScreenReaderFocusable(view, (Boolean) value);
                return;
            case 1:
                ViewAccessibilityHelper.setAccessibilityPaneTitle(view, (CharSequence) value);
                return;
            case 2:
                ViewStateHelper.setStateDescription(view, (CharSequence) value);
                return;
            default:
                ViewAccessibilityHelper.setAccessibilityHeading(view, (Boolean) value);
                return;
        }
    }

    @Override
    public final boolean shouldUpdate(Object value1, Object value2) {
        boolean equals;
        switch (this.kind) {
            case 0:
                Boolean v1 = (Boolean) value1;
                Boolean v2 = (Boolean) value2;
                return !((v1 != null && v1) == (v2 != null && v2));
            case 1:
            case 2:
                equals = TextUtils.equals((CharSequence) value1, (CharSequence) value2);
                break;
            default:
                Boolean v12 = (Boolean) value1;
                Boolean v22 = (Boolean) value2;
                return !((v12 != null && v12) == (v22 != null && v22));
        }
        return !equals;
    }

    /**
     * Forwards directly to View methods that are public only from API 29 on.
     */
    public static final class ViewUtilsApi29 extends ViewUtilsBase {
        @Override
        public final void setTransitionAlpha(View view, float f) {
            view.setTransitionAlpha(f);
        }

        @Override
        public final void setTransitionVisibility(View view, int i) {
            view.setTransitionVisibility(i);
        }

        @Override
        public final void setAnimationMatrix(View view, Matrix matrix) {
            view.setAnimationMatrix(matrix);
        }

        @Override
        public final void setBounds(View view, int i, int i2, int i3, int i4) {
            // Sets all four edges in one call, in left, top, right, bottom order.
            view.setLeftTopRightBottom(i, i2, i3, i4);
        }

        @Override
        public final void toGlobalMatrix(View view, Matrix matrix) {
            view.transformMatrixToGlobal(matrix);
        }

        @Override
        public final void toLocalMatrix(View view, Matrix matrix) {
            view.transformMatrixToLocal(matrix);
        }

        @Override
        public final float getAlpha(View view) {
            // Returns the transition alpha, not View.getAlpha.
            return view.getTransitionAlpha();
        }
    }
}
