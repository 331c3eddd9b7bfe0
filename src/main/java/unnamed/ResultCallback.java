/*
 * One class acting as task success and failure listener, activity-result callback and stream-event
 * handler, with kind choosing which role acts; every method returns without effect for kinds it
 * does not handle. kind and target are fixed at construction, and target is cast to the type each
 * kind expects. For kind 11, onEvent filters events on the player thread and posts the rest to the
 * player's layout, so they are applied on the main thread.
 */
package unnamed;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.velveza.aisecure.plus.BaseActivity;

/**
 * Task and activity-result callbacks chosen by kind.
 * Kind 1 and 4: Block Store retrieve succeeded, the response goes to the ContinuationTask.
 * Kind 0: Block Store retrieve failed during auto-login, the ContinuationTask gets no login info.
 * Kind 2: Block Store retrieve failed at startup, the launcher's ActionDispatcher gets false.
 * Kind 5: back from the app settings screen opened by BaseActivity's permission dialog.
 */
public final class ResultCallback implements PendingTask.SuccessListener<Object>, PendingTask.FailureListener,
        ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Object target;

    /** Second captured value (kind 15: the decoder counters sent with a media3 analytics event). */
    public Object argument;

    /** Kind 11: a failure waits to be applied on the main thread; the player's retries add none. */
    private volatile boolean failurePending;

    public ResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 15 (MultiActionRunnable#12): target is the event time, argument the counters. */
    public ResultCallback(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onSuccess(Object result) {
        switch (kind) {
            case 1:
            case 4:
                ((ContinuationTask) target).invoke(result);
                return;
            default:
                return;
        }
    }

    /** Completion without a failure: the result goes the success way (ActionDispatcher kind 12). */
    public void complete(Object result) {
        // Only kinds 1 and 4 act on it, as in onSuccess.
        onSuccess(result);
    }

    @Override
    public void onFailure(Exception e) {
        switch (kind) {
            case 0:
                ((ContinuationTask) target).invoke(null);
                return;
            case 2:
                ((ActionDispatcher) target).invoke(Boolean.FALSE);
                return;
            default:
                return;
        }
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (kind != 5) {
            return;
        }
        BaseActivity activity = (BaseActivity) target;
        // The user may have granted the storage permission in the settings screen; if so, the
        // waiting snapshot request goes on.
        if (activity.storagePermissionListener != null
                && activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            activity.storagePermissionListener.invoke(Boolean.TRUE);
        }
    }

    /**
     * Kind 11: a StreamEvent of the VideoPlayer of a live-view CameraPlayer (target), reported on
     * the player thread and applied on the main thread: the first frame hides the spinner and
     * the error text, a new picture size resizes the view, a failure shows the error text (the
     * player retries by itself). Events other than frames are passed to the player's
     * playbackCallback.
     */
    public void onEvent(StreamEvent event) {
        if (kind != 11) {
            return;
        }
        CameraPlayer player = (CameraPlayer) target;
        // A frame matters only while the spinner or the error text shows; once both are hidden,
        // later frames post nothing.
        if (event.type == 2 && player.progressBar.getVisibility() != android.view.View.VISIBLE
                && player.errorView.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        if (event.type == 4) {
            // Only one failure is posted at a time, and none while the error text already shows,
            // so repeated retries do not flood the main thread.
            if (failurePending || player.errorView.getVisibility() == android.view.View.VISIBLE) {
                return;
            }
            // Set here on the player thread and cleared in the posted runnable on the main thread;
            // volatile makes each side see the other's write.
            failurePending = true;
        }
        player.layout.post(() -> {
            if (event.type == 4) {
                failurePending = false;
            }
            switch (event.type) {
                case 2:
                    player.progressBar.setVisibility(android.view.View.GONE);
                    player.errorView.setVisibility(android.view.View.GONE);
                    return;
                // Example: a 1920 by 1080 frame stores those sizes and resizes the texture, while
                // a zero size or a missing video player leaves the view as it was.
                case 3: {
                    VideoPlayer videoPlayer = player.videoPlayer;
                    if (videoPlayer != null && videoPlayer.frameWidth > 0 && videoPlayer.frameHeight > 0) {
                        player.videoWidth = videoPlayer.frameWidth;
                        player.videoHeight = videoPlayer.frameHeight;
                        player.resizeTexture(player.videoWidth, player.videoHeight);
                    }
                    break;
                }
                case 0:
                case 4:
                    player.progressBar.setVisibility(android.view.View.GONE);
                    player.errorView.setText(event.type == 0
                            ? com.velveza.aisecure.plus.R.string.error_live_view_msg_resolution_not_supported
                            : com.velveza.aisecure.plus.R.string.error_live_view_msg_connection_failed);
                    player.errorView.setVisibility(android.view.View.VISIBLE);
                    break;
                default:
                    break;
            }
            // Reached for types 0, 3, 4 and any other type; type 2 returned earlier and never
            // reaches the callback.
            if (player.playbackCallback != null) {
                player.playbackCallback.onPlaybackEvent(event.type);
            }
        });
    }
}
