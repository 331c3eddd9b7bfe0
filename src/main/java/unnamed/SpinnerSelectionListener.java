/*
 * Reacts to a spinner pick by syncing the fragment's camera name and clearing the shared day cache
 * when the name changes. It then loads recordings, or hides the progress bar for the placeholder.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Item selected in a spinner. Kind 2: PlaybackCalendarFragment's camera spinner. A new camera
 * drops the shared day cache (it holds one camera's recordings); then the month's recordings are
 * loaded again, or, for the "--" placeholder, the progress bar is hidden.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    private final Object target;

    public SpinnerSelectionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        PlaybackCalendarFragment fragment = (PlaybackCalendarFragment) target;
        Object item = parent.getItemAtPosition(position);
        // A null item is treated as the "--" placeholder.
        String name = item == null ? "--" : item.toString();
        // Picking the same camera again keeps the cache. Only a different name clears it, so the
        // cached days never mix two cameras.
        if (!name.equals(fragment.cameraName)) {
            ((ConcurrentHashMap) NotificationParams.getInstance().payload).clear();
            fragment.cameraName = name;
        }
        if ("--".equals(name)) {
            fragment.binding.progressBar.setVisibility(View.GONE);
        } else {
            // startPlayback runs on every pick that is not the placeholder, the same camera
            // included.
            fragment.startPlayback();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
