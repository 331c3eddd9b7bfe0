/*
 * check refuses a login without an IP URL with 9003 before any network call. Otherwise it builds a
 * status service for that URL and hands the blocking call to read. read is the one place that
 * turns a reply or an exception into an ApiResult, so callers never see exceptions.
 */
package unnamed;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.Callable;

import javax.net.ssl.SSLException;

import okhttp3.ResponseBody;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One blocking check of the NAS behind a login (LoginStatusChecker polls it every 5 s). Returns
 * ApiSuccess with the status text, or ApiError: the server's error_code (5000 disconnected, 5053
 * interrupted), 9020 for a certificate the device does not accept, 9018 bad gateway, 9001 bad
 * JSON, 9002 I/O failure.
 */
public final class NasCheckApi {
    public ApiResult check(NasLoginInfoEntity loginInfo) {
        // A null login, a null URL and an empty URL all give the same 9003 error.
        if (loginInfo == null || loginInfo.getIpUrl() == null || loginInfo.getIpUrl().isEmpty()) {
            return new ApiError(9003, "Login information not exist.");
        }
        // A new service is made for every check, and the session id is sent as the request
        // argument.
        return read(() -> ServiceFactory.create(StatusApi.class, loginInfo.getIpUrl())
                .getStatus(loginInfo.getSid()).execute(), 9001);
    }

    /**
     * Sends one nasStatus request and reads the reply (shared with StatusPollTask's poll): the
     * codes above, but an unreadable (bad JSON) reply gives badJsonCode.
     */
    static ApiResult read(Callable<Response<ResponseBody>> request, int badJsonCode) {
        try {
            Response<ResponseBody> response = request.call();
            // 502 is checked before the body, so a gateway page is never parsed as JSON.
            if (response.code() == HttpURLConnection.HTTP_BAD_GATEWAY) {
                return new ApiError(9018, "Bad gateway");
            }
            // For a non-2xx code Retrofit leaves body null, so the error body is parsed instead;
            // either way the JSON decides the result.
            ResponseBody body = response.body() != null ? response.body() : response.errorBody();
            if (body == null) {
                return new ApiError(9000, "Empty response");
            }
            JSONObject json = new JSONObject(body.string());
            // success must be true, and a missing field counts as failure. Example:
            // {"success":true} with no status gives ApiSuccess("0").
            if (json.optBoolean("success", false)) {
                return new ApiSuccess(json.optString("status", "0"));
            }
            // A failure without error_code gives 9013, and a missing error_msg becomes an empty
            // string.
            return new ApiError(json.optInt("error_code", 9013), json.optString("error_msg"));
        } catch (SSLException e) {
            // SSLException is a subclass of IOException, so its catch must come first to give 9020
            // rather than 9002.
            return new ApiError(9020, e.getMessage());
        } catch (JSONException e) {
            return new ApiError(badJsonCode, e.getMessage());
        } catch (IOException e) {
            return new ApiError(9002, e.getMessage());
        } catch (Exception e) {
            // Any other exception, such as a runtime error thrown by the request, becomes 9013.
            return new ApiError(9013, e.getMessage());
        }
    }
}
