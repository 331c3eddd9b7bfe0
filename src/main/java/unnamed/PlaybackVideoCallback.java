/*
 * A single Kotlin function object whose action is fixed by kind at construction. Kind 0 asks the
 * activity's view model to refresh, but only when the value passed in is Boolean.TRUE. Any other
 * kind saves a snapshot of the binding's display view and shows a short toast with the outcome.
 */
package unnamed;

import android.widget.Toast;

import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.playback.PlaybackVideoActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callbacks of PlaybackVideoActivity. Kind 0: the location permission changed; when granted the
 * recordings around the selected time are fetched again. Kind 1: the storage permission was
 * granted; the shown frame is saved as a snapshot.
 */
public final class PlaybackVideoCallback implements Function1<Object, Unit> {
    public final PlaybackVideoActivity activity;
    public final int kind;

    public PlaybackVideoCallback(PlaybackVideoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        // Every kind other than 0 takes the snapshot branch, and that branch does not look at
        // value.
        if (kind == 0) {
            // Boolean.TRUE.equals treats null or a non-Boolean value as not granted, without
            // throwing.
            if (Boolean.TRUE.equals(value)) {
                activity.getPlaybackViewModel().refresh();
            }
        } else {
            boolean saved = PlayerUtils.saveSnapshot(activity, activity.binding.displayView);
            Toast.makeText(activity, saved ? R.string.snapshot_saved : R.string.snapshot_failed, Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
