/*
 * A kind-switched Function1 called after a storage grant. Kind 5 saves the EventPlaybackActivity's
 * texture-view frame and toasts whether the save worked.
 */
package unnamed;

import android.widget.Toast;

import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.event.notification.EventPlaybackActivity;
import com.velveza.aisecure.plus.playback.component.PlaybackTextureView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Told once the storage permission was granted (BaseActivity.requestStoragePermission). Kind 5
 * (EventPlaybackActivity): saves the shown frame as a snapshot.
 */
public final class StoragePermissionCallback implements Function1<Object, Unit> {
    public final int kind;
    public final Object target;

    public StoragePermissionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Unit invoke(Object granted) {
        // The argument is not read; whoever invokes this has already decided the grant.
        switch (kind) {
            case 5: {
                EventPlaybackActivity activity = (EventPlaybackActivity) target;
                // mBinding.r must be a PlaybackTextureView, or the cast throws.
                boolean saved = PlayerUtils.saveSnapshot(activity, (PlaybackTextureView) activity.mBinding.r);
                Toast.makeText(activity, saved ? R.string.snapshot_saved : R.string.snapshot_failed, Toast.LENGTH_SHORT).show();
                return Unit.INSTANCE;
            }
            default:
                // Any other kind throws instead of doing nothing.
                throw new IllegalStateException("StoragePermissionCallback kind " + kind);
        }
    }
}
