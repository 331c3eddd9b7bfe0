/*
 * Sends the toolbar's back arrow through onBackPressed, so the arrow and the back key share
 * whatever back handling the activity has.
 */
package unnamed;

import android.view.View;

import com.velveza.libraryasustorlogin.ui.help.WebPageActivity;

/**
 * Toolbar navigation (back arrow) listener of WebPageActivity: acts like the back key.
 */
public final class WebPageBackListener implements View.OnClickListener {
    public final WebPageActivity activity;

    public WebPageBackListener(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
