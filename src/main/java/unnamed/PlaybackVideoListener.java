/*
 * Forwards every toolbar menu click unchanged to the activity and returns the activity's result.
 * The activity therefore decides whether the click counts as handled.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.velveza.aisecure.plus.playback.PlaybackVideoActivity;

/**
 * Toolbar menu of PlaybackVideoActivity: its items share the rate ids of the rate popup, so a click
 * goes to the activity's rate handling.
 */
public final class PlaybackVideoListener implements Toolbar.OnMenuItemClickListener {
    public final PlaybackVideoActivity activity;

    public PlaybackVideoListener(PlaybackVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return activity.onMenuItemClick(item);
    }
}
