/*
 * Handles the toolbar's back button on the edit-server screen.
 */
package unnamed;

import android.view.View;

import com.velveza.libraryasustorlogin.ui.manage.EditServerActivity;

/** Toolbar back of the edit-server screen: closes it without saving. */
public final class EditNavigationClickListener implements View.OnClickListener {
    public final EditServerActivity activity;

    public EditNavigationClickListener(EditServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ends the activity without running any save step, so changes not yet saved are discarded.
        activity.finish();
    }
}
