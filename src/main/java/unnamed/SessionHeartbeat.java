/*
 * A single instance is held by SessionManager. Its executor has one thread, so checks run one at a
 * time in posting order, even when a request is slow.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the NAS session of loginInfo alive: task runs on handler's (main) thread, sends one
 * NasCheckApi request for the current loginInfo on a background thread and schedules itself
 * again after INTERVAL_MS. PiLoginState swaps loginInfo and re-posts task on each login; with
 * loginInfo null the task does nothing and stops rescheduling.
 */
public final class SessionHeartbeat {
    private static final long INTERVAL_MS = 60_000L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public volatile NasLoginInfoEntity loginInfo;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final NasCheckApi checkApi = new NasCheckApi();

    public final Runnable task = new Runnable() {
        @Override
        public void run() {
            // Read once into a local, so the background check uses the same entity even if
            // loginInfo is swapped in the meantime.
            final NasLoginInfoEntity info = loginInfo;
            if (info == null) {
                return;
            }
            executor.execute(() -> checkApi.check(info));
            // Pending copies are removed first, so only one run stays scheduled and posting task
            // again on a new login does not start a second loop.
            handler.removeCallbacks(this);
            handler.postDelayed(this, INTERVAL_MS);
        }
    };
}
