/*
 * Click handler for the toolbar's navigation icon; finish ends the filter screen and returns to
 * the previous one without setting a result.
 */
package unnamed;

import android.view.View;

import com.velveza.aisecure.plus.event.EventFilterActivity;

/**
 * Toolbar navigation of the filter screen: closes it.
 */
public final class FilterNavigationListener implements View.OnClickListener {
    public final EventFilterActivity activity;

    public FilterNavigationListener(EventFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
