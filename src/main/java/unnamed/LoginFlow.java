/*
 * Coordinates a connection-probe thread and a login step through the shared FlowState. startLogin
 * queues the step. Whichever listener method of the probe removes it from pendingTasks decides
 * whether the step runs or an error is reported, so a step that stop() already removed does
 * neither. The running step keeps loginCall and followUpCall in volatile fields so that other
 * threads can cancel them, and it posts every result through the main-looper handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;

import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * One login attempt of the older library's login screen. startLogin runs, off the main thread:
 * the connection probe (ConnectionTask), then the login request through LoginAsync
 * (POST portal/apis/login.cgi; loginCall), then the follow-up check that the account may use the
 * surveillance app of the NAS (followUpCall). On success the entity gets the NAS values (passport,
 * host id, server name), the session is made current in PiLoginState and, when saveLogin is set,
 * the server is saved in LoginDatabase with its password encrypted by PasswordCipher. The callback
 * is called on the main thread: onProgress(1) once the NAS answers, then onSuccess or onError
 * with the NAS or local error code. Everything in state and both calls can be stopped; a stopped
 * attempt reports nothing.
 */
public final class LoginFlow {

    /** Result of a login attempt, on the main thread. */
    public interface Callback {
        void onSuccess(LoginInfoEntity loginInfo);

        void onError(int errorCode, LoginInfoEntity loginInfo);

        /** 1: the NAS answers and the login request is being sent. */
        void onProgress(int step);
    }

    /** The surveillance app's privilege query, used as the follow-up of a login. */
    public interface FollowUpApi {
        /**
         * A relative path resolved against the base address given to ServiceFactory.create; the
         * session id goes as a query parameter.
         */
        @GET("apps/{app}/common/privilege.cgi?act=get_user_privilege")
        Call<ServerResponse> getUserPrivilege(@Path("app") String app, @Query("sid") String sid);
    }

    /**
     * Shared by the probe's listener and the step. Removing a step from pendingTasks is the single
     * claim that lets it run or report.
     */
    public final FlowState state = new FlowState();
    /**
     * Volatile so a cancel from another thread sees the call currently running. Each new login
     * overwrites both fields.
     */
    public volatile Call<ServerResponse> followUpCall;
    public volatile Call<ServerResponse> loginCall;

    /**
     * Every callback goes through this handler, so callbacks run on the main thread in posting
     * order.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void startLogin(Context context, final LoginInfoEntity loginInfo, final boolean saveLogin, final Callback callback) {
        // Only the application context reaches the background step and the database.
        final Context appContext = context.getApplicationContext();
        final NasLoginInfoEntity entity = toNasLoginInfo(loginInfo);
        final LoginStep loginStep = new LoginStep(appContext, loginInfo, entity, saveLogin, callback);
        // The login step waits in pendingTasks until the probe has reached the NAS.
        state.pendingTasks.add(loginStep);
        ConnectionTask connectionTask = new ConnectionTask(entity, new ConnectionTask.Listener() {
            @Override
            public void onConnected(ConnectionTask task) {
                // remove returns false when stop() already took the step out, and then the
                // connection is ignored. Because of this single removal the step runs at most
                // once.
                if (!state.pendingTasks.remove(loginStep)) {
                    return;
                }
                // Made active before running, so it can be found and stopped while it is in
                // flight.
                state.activeTask = loginStep;
                mainHandler.post(() -> callback.onProgress(1));
                // Blocks whichever thread called onConnected until the login and its follow-up
                // finish.
                loginStep.run();
            }

            @Override
            public void onFailed(ConnectionTask task, int errorCode) {
                // An error is reported only while the step is still pending, so a stopped attempt
                // stays silent.
                if (state.pendingTasks.remove(loginStep)) {
                    mainHandler.post(() -> callback.onError(errorCode, loginInfo));
                }
            }
        });
        state.connectionTask = connectionTask;
        // The probe gets its own named thread, and startLogin returns at once.
        new Thread(connectionTask, "LoginFlow").start();
    }

    /** The NasLoginInfoEntity form LoginAsync takes, with the passport and two-step code to send. */
    static NasLoginInfoEntity toNasLoginInfo(LoginInfoEntity info) {
        // A null host id or account becomes an empty string; every other field is copied as is,
        // nulls included. token becomes the passport, serialNumber the host id and hostName the
        // server name.
        NasLoginInfoEntity entity = new NasLoginInfoEntity();
        entity.setHostId(info.serialNumber == null ? "" : info.serialNumber);
        entity.setAccount(info.account == null ? "" : info.account);
        entity.setHost(info.host);
        entity.setPassword(info.password);
        entity.setPort(info.port);
        entity.setDescription(info.description);
        entity.setUseHttps(info.useHttps);
        entity.setIdentifyMessage(info.identifyMessage);
        entity.setIdentifyPassport(info.identifyPassport);
        entity.setPassport(info.token);
        entity.setCloudId(info.cloudId);
        entity.setDdns(info.ddns);
        entity.setPortHttp(info.httpPort);
        entity.setPortHttps(info.httpsPort);
        entity.setMacArray(info.macAddress);
        entity.setIpArray(info.ipArray);
        entity.setWanIp(info.wanIp);
        entity.setServerName(info.hostName);
        entity.setSerial(info.serial);
        entity.setWowUserName(info.wowUserName);
        entity.setWowPwd(info.wowPwd);
        entity.setWowDevices(info.wowDevices);
        entity.setEnableWow(info.enableWow);
        entity.setModifyTime(info.modifyTime);
        return entity;
    }

    /** The login request and its follow-up; queued in state.pendingTasks, then state.activeTask. */
    private final class LoginStep implements Stoppable {
        private final Context context;
        private final LoginInfoEntity loginInfo;
        private final NasLoginInfoEntity entity;
        private final boolean saveLogin;
        private final Callback callback;
        private volatile boolean stopped;

        LoginStep(Context context, LoginInfoEntity loginInfo, NasLoginInfoEntity entity, boolean saveLogin, Callback callback) {
            this.context = context;
            this.loginInfo = loginInfo;
            this.entity = entity;
            this.saveLogin = saveLogin;
            this.callback = callback;
        }

        @Override
        public void stop() {
            // Only sets the flag and unqueues the step. Cancelling loginCall or followUpCall is a
            // separate step.
            stopped = true;
            state.pendingTasks.remove(this);
        }

        void run() {
            LoginRequest request = new LoginRequest();
            // Nulls become empty strings, so LoginAsync falls back to the entity's own passport
            // and code, which come from the same token.
            request.passport = loginInfo.token == null ? "" : loginInfo.token;
            request.verifyCode = loginInfo.twoStepCode == null ? "" : loginInfo.twoStepCode;
            LoginAsyncCall call = new LoginAsyncCall(new LoginAsync(request), entity);
            // Published before execute blocks, so another thread can cancel it in flight.
            loginCall = call;
            ServerResponse body;
            try {
                body = call.execute().body();
            } catch (IOException e) {
                // 9000, the same local network code LoginAsync uses. This also covers the Canceled
                // IOException of a cancelled call, reported unless the step was stopped.
                fail(9000);
                return;
            }
            // A stopped or cancelled attempt ends here without any callback.
            if (stopped || call.isCanceled() || body == null) {
                return;
            }
            if (!body.success) {
                // The code of the LoginException, such as 9211 for a missing address or the NAS's
                // own error code.
                fail(body.errorCode);
                return;
            }
            entity.setSid(body.sid);
            entity.setIpUrl(call.ipUrl);
            entity.setNasAppPackage(body.nasApp);
            // Only non-empty values from the NAS overwrite the entity and loginInfo. A missing
            // field keeps the value already held.
            if (body.passport != null && !body.passport.isEmpty()) {
                entity.setPassport(body.passport);
                loginInfo.token = body.passport;
            }
            if (body.hostId != null && !body.hostId.isEmpty()) {
                entity.setHostId(body.hostId);
                loginInfo.serialNumber = body.hostId;
            }
            if (body.serverName != null && !body.serverName.isEmpty()) {
                entity.setServerName(body.serverName);
                loginInfo.hostName = body.serverName;
            }
            // The two-step code is cleared on the caller's loginInfo, so a later login with the
            // same object does not send it again.
            loginInfo.twoStepCode = "";

            // Follow-up: an account without the privilege of the NAS app gets the NAS's error code.
            Call<ServerResponse> privilegeCall = ServiceFactory.create(FollowUpApi.class, call.ipUrl).getUserPrivilege(body.nasApp, body.sid);
            followUpCall = privilegeCall;
            try {
                ServerResponse privilege = privilegeCall.execute().body();
                // Only an explicit failure with a non-zero code fails the login. A null body, or a
                // failure with code 0, lets it through.
                if (privilege != null && !privilege.success && privilege.errorCode != 0) {
                    fail(privilege.errorCode);
                    return;
                }
            } catch (IOException | RuntimeException e) {
                // A NAS that does not answer the query keeps the login.
            }
            // Checked after the follow-up, so a cancel during the privilege query still drops the
            // result.
            if (stopped || privilegeCall.isCanceled()) {
                return;
            }

            // Current milliseconds, set on loginInfo whether or not it is saved.
            loginInfo.modifyTime = String.valueOf(System.currentTimeMillis());
            if (saveLogin) {
                // A parcel round trip copies the entity. Encrypting the copy's password leaves the
                // caller's loginInfo, which onSuccess receives, with its plain password.
                LoginInfoEntity saved = copyOf(loginInfo);
                saved.password = PasswordCipher.encrypt(context, loginInfo.password);
                LoginDatabase.getInstance(context).loginInfoDao().insert(saved);
            }
            // The session is made current before onSuccess is posted, so the callback already sees
            // it.
            PiLoginState.loginInfo = entity;
            state.activeTask = null;
            mainHandler.post(() -> callback.onSuccess(loginInfo));
        }

        private void fail(int errorCode) {
            // activeTask is cleared even for a stopped step; only the callback is suppressed.
            state.activeTask = null;
            if (!stopped) {
                mainHandler.post(() -> callback.onError(errorCode, loginInfo));
            }
        }
    }

    private static LoginInfoEntity copyOf(LoginInfoEntity info) {
        // setDataPosition(0) rewinds the parcel before reading. The parcel is recycled in finally
        // even when reading throws.
        Parcel parcel = Parcel.obtain();
        try {
            info.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return LoginInfoEntity.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * The LoginAsync request as a Retrofit Call, so the screen can cancel it like its other calls.
     * execute() gives the reply as a ServerResponse: success with the session values, or
     * success false with the error code of the LoginException.
     */
    static final class LoginAsyncCall implements Call<ServerResponse> {
        private final LoginAsync loginAsync;
        private final NasLoginInfoEntity entity;
        private volatile boolean executed;
        private volatile boolean canceled;
        /**
         * The thread inside execute, so cancel can interrupt it; it is null at any other time.
         */
        private volatile Thread runner;
        /** The address the login went to, set by a successful execute(). */
        volatile String ipUrl = "";

        LoginAsyncCall(LoginAsync loginAsync, NasLoginInfoEntity entity) {
            this.loginAsync = loginAsync;
            this.entity = entity;
        }

        @Override
        public Response<ServerResponse> execute() throws IOException {
            // A synchronized test-and-set, so only one execute can ever run. A second call throws
            // IllegalStateException.
            synchronized (this) {
                if (executed) throw new IllegalStateException("Already executed.");
                executed = true;
            }
            // A call cancelled before it starts never sends the request.
            if (canceled) throw new IOException("Canceled");
            runner = Thread.currentThread();
            ServerResponse response = new ServerResponse();
            try {
                // A LoginException becomes a normal response with success false and its code. Only
                // cancellation makes execute throw.
                SessionInfo session = loginAsync.loginBlocking(entity);
                response.success = true;
                response.sid = session.sid;
                response.passport = session.passport;
                response.hostId = session.hostId;
                response.serverName = session.serverName;
                response.nasApp = session.nasAppPackage;
                ipUrl = session.ipUrl;
            } catch (LoginException e) {
                response.success = false;
                response.errorCode = e.errorCode;
                response.errorMessage = e.getMessage();
            } finally {
                // Cleared in finally, so a later cancel does not interrupt the thread after it has
                // left execute.
                runner = null;
            }
            // A cancel that arrives during the request discards even a completed login.
            if (canceled) throw new IOException("Canceled");
            // Response.success wraps the body as HTTP 200 whatever the NAS returned. The result is
            // carried only in the body's fields.
            return Response.success(response);
        }

        @Override
        public void enqueue(retrofit2.Callback<ServerResponse> callback) {
            final Call<ServerResponse> self = this;
            // Each enqueue starts a new thread, and both callbacks run on it, not on the main
            // thread. Any Throwable, including the already-executed error, goes to onFailure.
            new Thread(() -> {
                try {
                    callback.onResponse(self, execute());
                } catch (Throwable t) {
                    callback.onFailure(self, t);
                }
            }, "LoginAsyncCall").start();
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            // The flag is set first, so execute throws Canceled once the request returns; then the
            // running thread, if any, is interrupted.
            canceled = true;
            Thread thread = runner;
            if (thread != null) {
                thread.interrupt();
            }
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<ServerResponse> clone() {
            // The clone shares the LoginAsync and entity but starts fresh: not executed, not
            // cancelled and with an empty ipUrl.
            return new LoginAsyncCall(loginAsync, entity);
        }

        @Override
        public Request request() {
            String base = LoginAsync.formatIpUrl(entity);
            // With no usable address a placeholder host keeps the URL buildable. execute never
            // uses this request.
            return new Request.Builder().url((base.isEmpty() ? "http://0.0.0.0/" : base) + LoginAsync.LOGIN_PATH).build();
        }

        @Override
        public Timeout timeout() {
            // No Timeout here: the only deadlines are the client's 15 s connect and 30 s read
            // timeouts in LoginAsync.
            return Timeout.NONE;
        }
    }
}
