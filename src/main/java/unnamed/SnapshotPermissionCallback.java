/*
 * A Function1 run with the permission results map. When the write-storage entry allows it, it
 * saves the video view's frame and toasts the outcome.
 */
package unnamed;

import android.widget.Toast;

import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.event.EventPlaybackActivity;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Result of the write-storage request on the older event player: when granted, the frame shown in
 * the video view is saved as a snapshot.
 */
public final class SnapshotPermissionCallback implements Function1<Object, Unit> {
    public final EventPlaybackActivity activity;

    public SnapshotPermissionCallback(EventPlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(Object results) {
        // A missing key yields null, which counts as not granted. An argument that is not a Map
        // throws ClassCastException.
        Object granted = ((Map) results).get("android.permission.WRITE_EXTERNAL_STORAGE");
        // From API 30 the permission is never granted, and MediaStore needs none.
        if (Boolean.TRUE.equals(granted) || android.os.Build.VERSION.SDK_INT > 29) {
            boolean saved = PlayerUtils.saveSnapshot(activity, activity.videoView);
            // Only an attempted save gets a toast. Below API 30 with the permission denied,
            // nothing is shown.
            Toast.makeText(activity, saved ? R.string.snapshot_saved : R.string.snapshot_failed, Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
