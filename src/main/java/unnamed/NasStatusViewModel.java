/*
 * Runs two worker threads, each started at most once. removeVolumeWatch checks the NAS every
 * POLL_INTERVAL_MS until the status is "0", then sets finished. relogin retries the login until it
 * works, fails for another reason or passes the deadline, then posts the outcome to state. Both
 * loops stop once onCleared sets cleared and interrupts their sleep.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

/**
 * State of the NAS status screens, polled every 5 s on a worker thread while the screen lives.
 * Removing a volume: isFinished() turns true once the NAS answers its status check with the normal
 * state "0". Rebooting: the login of the session is tried again until the NAS is back; state gets
 * StatusEvent "success" with a LoginResult holding the logged-in entity, or "error" with the
 * message when the NAS refuses the login or does not come back within 10 minutes.
 */
public final class NasStatusViewModel extends ViewModel {
    /**
     * Pause between two attempts in either loop; each attempt's own network time comes on top of
     * it.
     */
    public static final long POLL_INTERVAL_MS = 5_000L;
    /**
     * 10 * 60,000 ms = 600,000 ms, ten minutes counted from the start of the relogin thread.
     */
    public static final long REBOOT_TIMEOUT_MS = 10 * 60_000L;

    public final MutableLiveData<StatusEvent> state = new MutableLiveData<>();
    /**
     * volatile because the watch thread writes it while the main thread reads it in isFinished.
     */
    private volatile boolean finished;
    /**
     * volatile so both loops see the write from onCleared at their next check.
     */
    private volatile boolean cleared;
    private Thread removeVolumeWatch;
    private Thread relogin;

    public boolean isFinished() {
        // The first call starts the watch and usually returns false, since the thread has just
        // begun. startRemoveVolumeWatch checks again under its lock, so two calls never make two
        // threads.
        if (removeVolumeWatch == null) {
            startRemoveVolumeWatch();
        }
        return finished;
    }

    /** Starts the status checks for the volume removal (once). */
    public synchronized void startRemoveVolumeWatch() {
        if (removeVolumeWatch != null) {
            return;
        }
        removeVolumeWatch = new Thread(() -> {
            NasCheckApi api = new NasCheckApi();
            while (!cleared && !finished) {
                // The login is read again each round. If it has been set to null, check returns
                // 9003 and the loop keeps waiting.
                ApiResult result = api.check(PiLoginState.loginInfo);
                // getData is turned into text before the compare, so only a status of exactly "0"
                // ends the watch; an ApiError never does.
                if (result instanceof ApiSuccess && "0".equals(String.valueOf(((ApiSuccess) result).getData()))) {
                    finished = true;
                    break;
                }
                if (!sleep()) {
                    break;
                }
            }
        }, "nas-remove-volume-watch");
        removeVolumeWatch.start();
    }

    /** Logs in again until the rebooted NAS answers (once). */
    public synchronized void startRelogin() {
        if (relogin != null) {
            return;
        }
        // Read once on the calling thread; later changes to PiLoginState do not reach this thread.
        NasLoginInfoEntity info = PiLoginState.loginInfo;
        // setValue must run on the main thread, so this method must be called there. Observers see
        // loading before the thread starts.
        state.setValue(StatusEvent.loading());
        relogin = new Thread(() -> {
            if (info == null) {
                state.postValue(StatusEvent.error("Login information not exist."));
                return;
            }
            long deadline = System.currentTimeMillis() + REBOOT_TIMEOUT_MS;
            LoginRequest request = new LoginRequest();
            while (!cleared) {
                try {
                    SessionInfo session = new LoginAsync(request).loginBlocking(info);
                    // The new sid, passport and URL are written into the same entity object that
                    // PiLoginState.loginInfo held when the thread started.
                    info.setSid(session.sid);
                    if (session.passport != null && !session.passport.isEmpty()) {
                        info.setPassport(session.passport);
                    }
                    // A missing or empty URL from the session falls back to one built by
                    // LoginAsync.formatIpUrl from the login.
                    info.setIpUrl(session.ipUrl != null && !session.ipUrl.isEmpty() ? session.ipUrl : LoginAsync.formatIpUrl(info));
                    state.postValue(StatusEvent.success(new LoginResult(info)));
                    return;
                } catch (LoginException e) {
                    // These four codes are retried as long as the deadline has not passed. Any
                    // other code ends the thread with an error at once.
                    boolean unreachable = e.errorCode == 9000 || e.errorCode == 9002 || e.errorCode == 9013 || e.errorCode == 9018;
                    // Example: the deadline is start + 600,000 ms. A 9002 at start + 605,000 ms
                    // posts an error instead of sleeping again.
                    if (!unreachable || System.currentTimeMillis() > deadline) {
                        // A null message falls back to the code as text, for example "9018".
                        state.postValue(StatusEvent.error(e.getMessage() == null ? String.valueOf(e.errorCode) : e.getMessage()));
                        return;
                    }
                }
                if (!sleep()) {
                    return;
                }
            }
        }, "nas-reboot-relogin");
        relogin.start();
    }

    private boolean sleep() {
        try {
            Thread.sleep(POLL_INTERVAL_MS);
            return true;
        } catch (InterruptedException e) {
            // Restores the interrupt flag that sleep cleared, then returns false so the calling
            // loop ends.
            Thread.currentThread().interrupt();
            return false;
        }
    }

    @Override
    protected void onCleared() {
        // Set before the interrupts, so a loop woken from sleep, or one between attempts, stops at
        // its next check.
        cleared = true;
        if (removeVolumeWatch != null) {
            removeVolumeWatch.interrupt();
        }
        if (relogin != null) {
            relogin.interrupt();
        }
    }
}
