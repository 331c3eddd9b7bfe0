package unnamed;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

/**
 * The running NAS session after a login. start() keeps the application and begins polling the
 * NAS state for the logged-in entity with LoginStatusChecker; every polled state is published in
 * {@link #status}. clear() (logout) stops the polling and forgets the session.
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
    private final LoginStatusListener listener = status::postValue;

    private SessionRepository() {
    }

    /** Starts the session for PiLoginState.loginInfo; a running poll is replaced. */
    public synchronized void start(Application application) {
        this.application = application;
        current = this;
        if (checker != null) {
            checker.stop();
            checker = null;
        }
        NasLoginInfoEntity entity = PiLoginState.loginInfo;
        loginInfo = entity;
        if (entity != null) {
            checker = new LoginStatusChecker();
            checker.register(entity, listener);
        }
    }

    /** Ends the session: stops polling and drops the entity and the last state. */
    public synchronized void clear() {
        if (checker != null) {
            checker.stop();
            checker = null;
        }
        loginInfo = null;
        status.postValue(null);
        current = null;
    }
}
