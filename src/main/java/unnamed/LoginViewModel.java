/*
 * Runs one login at a time on a private single-thread executor and reports each outcome through
 * loginState. The entity of an attempt is filled with the values of the session the server
 * returns, then written to both login databases. The outcome becomes a success or failure event
 * wrapped in LoginResult. loginRequest is shared across attempts: it carries the passport forward
 * and drops the verification code after each success.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.login.database.NasInfoEntity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * View model of the login screen. login() sends the request off the main thread through
 * LoginAsync, saves the login in LoginDatabaseKt and among the saved servers (LoginDatabase, which
 * the server list shows and the sync merges from) on success, and publishes a LoginResult holding a
 * LoginStatusEvent on loginState.
 */
public class LoginViewModel extends AndroidViewModel {
    /**
     * Written with postValue from the executor thread; observers receive each event on the main
     * thread.
     */
    public final MutableLiveData<LoginResult> loginState = new MutableLiveData<>();
    /** The login shown in the form, or being tried; null before one is set. */
    public NasLoginInfoEntity currentLoginInfo;
    public final LoginRequest loginRequest = new LoginRequest();
    /** True while the attempt in progress follows a redirect (at most one per login). */
    public boolean isRedirected;

    /**
     * A single thread runs attempts in the order login() was called, so they never overlap on
     * loginRequest.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public LoginViewModel(Application application) {
        super(application);
    }

    /** The address a login goes to, e.g. "https://192.168.1.10:8001/"; "" when no host is set. */
    public static String getLoginDetail(NasLoginInfoEntity entity) {
        return LoginAsync.formatIpUrl(entity);
    }

    public final String formatIpUrl(NasLoginInfoEntity entity) {
        return LoginAsync.formatIpUrl(entity);
    }

    public final LoginRequest getLoginRequest() {
        return loginRequest;
    }

    public final boolean isRedirected() {
        return isRedirected;
    }

    /**
     * Starts a login. redirected marks an attempt on an address found by ARSUtil.resolveRedirect;
     * a manual attempt resets it.
     */
    public final void login(final NasLoginInfoEntity entity, final boolean redirected) {
        // Both fields are set on the caller's thread before the work is queued, so the screen sees
        // the new attempt at once, even while an earlier one is still running.
        isRedirected = redirected;
        currentLoginInfo = entity;
        executor.execute(() -> loginState.postValue(new LoginResult(runLogin(entity, redirected))));
    }

    private LoginStatusEvent runLogin(NasLoginInfoEntity entity, boolean redirected) {
        try {
            LoginAsync async = new LoginAsync(loginRequest);
            // Server errors arrive as a LoginException carrying an error code; any other runtime
            // failure is caught by the second handler.
            SessionInfo session = async.loginBlocking(entity);
            entity.setSid(session.sid);
            entity.setIpUrl(session.ipUrl);
            entity.setNasAppPackage(session.nasAppPackage);
            // An empty passport leaves the stored one in place, so a later login can still send
            // it.
            if (!session.passport.isEmpty()) {
                entity.setPassport(session.passport);
                loginRequest.passport = session.passport;
            }
            // Blank values from the server do not overwrite what the entity already holds.
            if (!session.hostId.isEmpty()) entity.setHostId(session.hostId);
            if (!session.serverName.isEmpty()) entity.setServerName(session.serverName);
            // Cleared after success so that a verification code is not sent again with the next
            // login.
            loginRequest.verifyCode = "";
            LoginDatabaseKt db = LoginDatabaseKt.getInstance(getApplication());
            db.nasLoginInfoDao().insert(entity);
            com.google.gson.Gson gson = new com.google.gson.Gson();
            // The Gson round-trip copies every field whose JSON name matches between the two
            // entity types; fields that LoginInfoEntity lacks are dropped.
            LoginInfoEntity saved = gson.fromJson(gson.toJson(entity), LoginInfoEntity.class);
            // Only the copy gets the encrypted password; entity itself keeps the plain one.
            saved.password = PasswordCipher.encrypt(getApplication(), entity.getPassword());
            // Stored as epoch milliseconds in text form; LoginInfoDao.getLastLogin picks its row
            // by modification time.
            saved.modifyTime = String.valueOf(System.currentTimeMillis());
            LoginDatabase.getInstance(getApplication()).loginInfoDao().insert(saved);
            // Looked up after the insert, using the hostId the session may just have set.
            NasInfoEntity nasInfo = db.nasInfoDao().find(entity.getHostId(), entity.getAccount());
            // The last argument is 2 for a redirected attempt and 1 otherwise.
            return new LoginStatusEvent.LoginSuccess(entity, nasInfo, redirected ? 2 : 1);
        } catch (LoginException e) {
            return new LoginStatusEvent.LoginFailed(e.errorCode, entity);
        } catch (RuntimeException e) {
            // Any other runtime error is reported as 9001, which LoginUtils.getErrorMessage shows
            // as the try_later message.
            return new LoginStatusEvent.LoginFailed(9001, entity);
        }
    }

    @Override
    protected void onCleared() {
        // shutdown refuses new work but lets an attempt already queued finish and post its result.
        executor.shutdown();
    }
}
