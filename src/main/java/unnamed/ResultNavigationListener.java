/*
 * Click handler that holds the search result activity and calls finish() on it for any click, so
 * it can serve as the toolbar's navigation handler.
 */
package unnamed;

import android.view.View;

import com.velveza.aisecure.plus.event.EventFilterResultActivity;

/**
 * Toolbar navigation of the search result screen: closes it.
 */
public final class ResultNavigationListener implements View.OnClickListener {
    public final EventFilterResultActivity activity;

    public ResultNavigationListener(EventFilterResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
