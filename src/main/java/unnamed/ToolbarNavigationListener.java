/*
 * Click handler that forwards toolbar navigation taps to the activity's onBackPressed, so the back
 * arrow and the back key share one path, including any override the activity defines.
 */
package unnamed;

import android.view.View;

import com.velveza.libraryasustorlogin.ui.HelpActivity;

/**
 * Toolbar navigation (back arrow) listener of HelpActivity: acts like the back key.
 */
public final class ToolbarNavigationListener implements View.OnClickListener {
    public final HelpActivity activity;

    public ToolbarNavigationListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
