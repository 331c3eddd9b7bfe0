/*
 * An eager singleton whose static current points at it only while a session runs: start sets
 * current, clear resets it, and route opens nothing when the two do not match. onStatus posts both
 * the LiveData update and the routing to the main handler, so setValue runs on the main thread as
 * LiveData requires. start, clear and route share one lock, so a clear that runs before queued
 * routes keeps them from opening screens.
 */
package unnamed;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.velveza.aisecure.plus.nasstatus.NasCertificateInvalidActivity;
import com.velveza.aisecure.plus.nasstatus.NasRebootActivity;
import com.velveza.aisecure.plus.nasstatus.NasRemoveVolumeActivity;
import com.velveza.aisecure.plus.nasstatus.NasShutDownActivity;
import com.velveza.aisecure.plus.nasstatus.NasSuspendActivity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

/**
 * The running NAS session after a login. start() keeps the application and begins polling the
 * NAS state for the logged-in entity with LoginStatusChecker; every polled state is published in
 * {@link #status}. A state other than the normal "0" opens its NAS state screen, once per change:
 * "shutdown" and DISCONNECT (5000, the NAS is gone) NasShutDownActivity, "sleep" and INTERRUPT
 * (5053) NasSuspendActivity, "reboot" NasRebootActivity, "remove_volume" NasRemoveVolumeActivity,
 * CERTIFICATE_INVALID (9020) NasCertificateInvalidActivity with the NAS address as IP_URL.
 * clear() (logout) stops the polling and forgets the session.
 */
public final class SessionRepository {
    /** The repository of the running session, null before the first start. */
    public static volatile SessionRepository current;

    private static final SessionRepository INSTANCE = new SessionRepository();

    public static SessionRepository getInstance() {
        return INSTANCE;
    }

    public Application application;
    public NasLoginInfoEntity loginInfo;
    /** Last NAS state reported by the checker (NAS state string, DISCONNECT, INTERRUPT, ...). */
    public final MutableLiveData<String> status = new MutableLiveData<>();

    private LoginStatusChecker checker;
    /**
     * One listener object for the repository's whole life, so every checker is registered with the
     * same method reference.
     */
    private final LoginStatusListener listener = this::onStatus;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The failed state whose screen was opened last; null while the NAS answers. */
    private String shownState;

    private SessionRepository() {
    }

    /** Starts the session for PiLoginState.loginInfo; a running poll is replaced. */
    public synchronized void start(Application application) {
        this.application = application;
        current = this;
        // The previous poll is stopped before the new one is created, so it stops reporting into
        // the shared listener.
        if (checker != null) {
            checker.stop();
            checker = null;
        }
        // The entity comes from PiLoginState, not from a parameter, so PiLoginState.loginInfo must
        // be set before start. With null, no polling starts, but current is still set.
        NasLoginInfoEntity entity = PiLoginState.loginInfo;
        loginInfo = entity;
        // Reset so that the new session's first failure opens its screen even when the last
        // session showed the same state.
        shownState = null;
        if (entity != null) {
            checker = new LoginStatusChecker();
            checker.register(entity, listener);
        }
    }

    private void onStatus(String state) {
        mainHandler.post(() -> {
            status.setValue(state);
            route(state);
        });
    }

    private synchronized void route(String state) {
        // Any state that is not listed, e.g. the normal "0", maps to null.
        Class<?> screen = "DISCONNECT".equals(state) || "shutdown".equals(state) ? NasShutDownActivity.class
                : "INTERRUPT".equals(state) || "sleep".equals(state) ? NasSuspendActivity.class
                : "reboot".equals(state) ? NasRebootActivity.class
                : "remove_volume".equals(state) ? NasRemoveVolumeActivity.class
                : "CERTIFICATE_INVALID".equals(state) ? NasCertificateInvalidActivity.class : null;
        // A normal state, a missing application or a cleared session resets shownState, so the
        // next failure opens its screen again; e.g. "sleep", "0", "sleep" opens the suspend screen
        // twice, while "sleep", "sleep" opens it once.
        if (screen == null || application == null || current != this) {
            shownState = null;
            return;
        }
        if (state.equals(shownState)) return;
        shownState = state;
        // NEW_TASK is required because the Application context has no activity task to start into.
        Intent intent = new Intent(application, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The address is added for every screen, not only the certificate one, under EXTRA_IP_URL.
        if (loginInfo != null) intent.putExtra(NasCertificateInvalidActivity.EXTRA_IP_URL, loginInfo.getIpUrl());
        application.startActivity(intent);
    }

    /** Ends the session: stops polling and drops the entity and the last state. */
    public synchronized void clear() {
        if (checker != null) {
            checker.stop();
            checker = null;
        }
        loginInfo = null;
        shownState = null;
        // setValue works only on the main thread, so other threads post the reset instead.
        if (Looper.myLooper() == Looper.getMainLooper()) status.setValue(null);
        else mainHandler.post(() -> status.setValue(null));
        // Cleared last, so routes still queued on the main handler see current as null and open
        // nothing.
        current = null;
    }
}
