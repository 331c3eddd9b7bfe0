/*
 * Polls a finished flag on the main looper: run(scope) schedules the first check and ties cleanup
 * to the scope's job, and each check either navigates to login and stops or schedules itself again
 * 5 s later. The completion handler removes any pending post, which ends the chain.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.velveza.aisecure.plus.nasstatus.NasRemoveVolumeActivity;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

/**
 * While the volume-removal screen is resumed, checks every 5 s whether the removal has finished
 * and then sends the user back to login. Stops when the scope it was started in ends.
 */
public final class RemoveVolumeTask implements Runnable {
    private static final long CHECK_INTERVAL_MS = 5000L;

    private final NasRemoveVolumeActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RemoveVolumeTask(NasRemoveVolumeActivity activity) {
        this.activity = activity;
    }

    /** Starts the checks; the scope's end (leaving RESUMED) removes any pending check. */
    public void run(CoroutineScope scope) {
        JobKt.getJob(scope.getCoroutineContext()).invokeOnCompletion(cause -> {
            handler.removeCallbacks(this);
            return Unit.INSTANCE;
        });
        handler.postDelayed(this, CHECK_INTERVAL_MS);
    }

    @Override
    public void run() {
        // A check that finds the removal finished does not repost, so navigation happens once per
        // chain.
        if (((NasStatusViewModel) activity.viewModel.getValue()).isFinished()) {
            activity.navigateToLogin(true);
            return;
        }
        handler.postDelayed(this, CHECK_INTERVAL_MS);
    }
}
