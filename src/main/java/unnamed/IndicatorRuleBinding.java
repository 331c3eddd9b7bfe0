/*
 * Looks up the indicator image and rule text under a root view and wraps them together with the
 * root; a missing view stops the lookup with a NullPointerException naming its resource.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Provides direct access to all the views for a indicator rule.
 */
public final class IndicatorRuleBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final TextView rule;

  public IndicatorRuleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView indicator,
      @NonNull TextView rule) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.rule = rule;
  }

  @NonNull
  public static IndicatorRuleBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id holding the view that was not found, which the code after the block
    // turns into a resource name.
    missingId: {
      id = R.id.indicator;
      ImageView indicator = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.rule;
      TextView rule = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (rule == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, so any other root type throws
      // ClassCastException.
      return new IndicatorRuleBinding((ConstraintLayout) rootView, indicator, rule);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
