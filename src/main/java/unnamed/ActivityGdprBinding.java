/*
 * Holds the consent screen's views, all final and set once in the constructor; getRoot returns the
 * ConstraintLayout that contains the four TextViews.
 */
package unnamed;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of layout activity_gdpr: root ConstraintLayout, the accept button text (button),
 * the "learn more" link, the consent text and the title.
 */
public final class ActivityGdprBinding {
    public final ConstraintLayout rootView;
    public final TextView button;
    public final TextView learnMore;
    public final TextView textContent;
    public final TextView title;

    public ActivityGdprBinding(ConstraintLayout rootView, TextView button, TextView learnMore, TextView textContent, TextView title) {
        this.rootView = rootView;
        this.button = button;
        this.learnMore = learnMore;
        this.textContent = textContent;
        this.title = title;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
