/*
 * Reports the WebView's load progress to the progress bar of WebPageActivity.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.velveza.libraryasustorlogin.ui.help.WebPageActivity;

/**
 * WebChromeClient of WebPageActivity: mirrors the load progress (0-100) on the activity's
 * horizontal progress bar and hides it at 100.
 */
public final class WebPageChromeClient extends WebChromeClient {
    public final WebPageActivity activity;

    public WebPageChromeClient(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // With no bar set there is nothing to update; the progress has still gone to the
        // superclass first.
        if (activity.progressBar == null) {
            return;
        }
        activity.progressBar.setProgress(newProgress);
        // E.g. 40 shows the bar at 40 and 100 hides it; the next page's progress shows it again.
        activity.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }
}
