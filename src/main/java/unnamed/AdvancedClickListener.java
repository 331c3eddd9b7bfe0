/*
 * Flips the edit-server screen's advanced flag on each tap and applies the matching visibility to
 * both fields.
 */
package unnamed;

import android.view.View;

import com.velveza.libraryasustorlogin.ui.manage.EditServerActivity;

/** The "advanced" row of the edit-server form shows or hides the port field and the https switch. */
public final class AdvancedClickListener implements View.OnClickListener {
    public final EditServerActivity activity;

    public AdvancedClickListener(EditServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.advancedVisible = !activity.advancedVisible;
        // GONE rather than INVISIBLE removes the fields from the layout, so the form closes up.
        // The first tap, with the flag false, makes both fields VISIBLE.
        int visibility = activity.advancedVisible ? View.VISIBLE : View.GONE;
        activity.portLayout.setVisibility(visibility);
        activity.httpsSwitch.setVisibility(visibility);
    }
}
