package unnamed;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.net.ssl.SSLException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Body of the session status poll started by PiLoginState.onLoginSuccess on an IO scope: every
 * 5 seconds, while the scope is active and the session's login is unchanged, asks StatusApi (on
 * the session client) for the NAS state and hands the result to ConnectionMonitor. The calls
 * block, which is fine on the IO dispatcher; cancelling the job ends the loop at the next round.
 */
public final class StatusPollTask implements Function1<CoroutineScope, Unit> {
    private static final long INTERVAL_MS = 5_000L;

    public final StatusApi api;
    public final ConnectionMonitor monitor;

    public StatusPollTask(StatusApi api, ConnectionMonitor monitor) {
        this.api = api;
        this.monitor = monitor;
    }

    @Override
    public Unit invoke(CoroutineScope scope) {
        NasLoginInfoEntity session = PiLoginState.loginInfo;
        while (CoroutineScopeKt.isActive(scope) && session != null && session == PiLoginState.loginInfo) {
            monitor.onPollResult(poll(session.getSid()));
            try {
                Thread.sleep(INTERVAL_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return Unit.INSTANCE;
    }

    private ApiResult poll(String sid) {
        try {
            Response<ResponseBody> response = api.getStatus(sid).execute();
            if (response.code() == HttpURLConnection.HTTP_BAD_GATEWAY) {
                return new ApiError(9018, "Bad gateway");
            }
            ResponseBody body = response.body() != null ? response.body() : response.errorBody();
            if (body == null) {
                return new ApiError(9000, "Empty response");
            }
            JSONObject json = new JSONObject(body.string());
            if (json.optBoolean("success", false)) {
                return new ApiSuccess(json.optString("status", "0"));
            }
            return new ApiError(json.optInt("error_code", 9013), json.optString("error_msg"));
        } catch (SSLException e) {
            return new ApiError(9020, e.getMessage());
        } catch (IOException e) {
            return new ApiError(9002, e.getMessage());
        } catch (Exception e) {
            return new ApiError(9013, e.getMessage());
        }
    }
}
