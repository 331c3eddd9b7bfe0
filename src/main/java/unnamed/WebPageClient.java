/*
 * Keeps browsing inside the WebView of WebPageActivity and shows the progress bar around each page
 * load.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velveza.libraryasustorlogin.ui.help.WebPageActivity;

/**
 * WebViewClient of WebPageActivity: keeps navigation inside the WebView and shows the
 * activity's progress bar while a page loads.
 */
public final class WebPageClient extends WebViewClient {
    public final WebPageActivity activity;

    public WebPageClient(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Every link loads in this same view, and returning true tells the WebView the load was
        // handled, so no link opens another app.
        view.loadUrl(request.getUrl().toString());
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Together with WebPageChromeClient, which hides the bar at 100, this leaves the bar
        // hidden once a page is done; a null bar is skipped, as in onPageStarted.
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
