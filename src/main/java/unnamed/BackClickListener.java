/*
 * Holds the SupportActivity and, on any click, calls its onBackPressed, so the toolbar arrow and
 * the back key take one path.
 */
package unnamed;

import android.view.View;

import com.velveza.libraryasustorlogin.ui.help.SupportActivity;

/**
 * Toolbar navigation (back arrow) listener of SupportActivity: acts like the back key.
 */
public final class BackClickListener implements View.OnClickListener {
    public final SupportActivity activity;

    public BackClickListener(SupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
