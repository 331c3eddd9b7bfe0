package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class ViewPropertyAdapter extends AccessibilityPropertyBase {

    public final int kind;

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
}
