/*
 * Turns RetrofitCommon calls into ApiResult values. execute runs a call synchronously. It maps
 * HTTP 502, a missing body, a false success flag and each kind of exception to an ApiError code.
 * Otherwise it lets Gson parse the whole body into the requested class. The two list methods call
 * execute directly with the current sid, and query runs the same work as a suspending call.
 */
package unnamed;

import com.google.gson.Gson;
import com.velveza.aisecure.plus.event.notification.data.EventDateListContent;
import com.velveza.aisecure.plus.event.notification.data.NotificationEventListContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Event-notification lists of the logged-in NAS (RetrofitCommon) for NotificationPagingSource.
 * Calls block, so run them off the main thread. Results are ApiSuccess with the parsed content,
 * or ApiError with the NAS error_code or the local codes of NasRequestHandler (9000 no
 * connection, 9001 bad JSON, 9002 I/O, 9013 other, 9018 bad gateway).
 */
public final class NotificationRepository {
    private final RetrofitCommon api;
    /**
     * One Gson reused for every parse.
     */
    private final Gson gson = new Gson();

    public NotificationRepository(RetrofitCommon api) {
        this.api = api;
    }

    /** Dates with notified events, as EventDateListContent. */
    public ApiResult getEventDates() {
        return execute(api.getEventDates(PiLoginState.getSid()), EventDateListContent.class);
    }

    /** Notified events of date, as NotificationEventListContent. */
    public ApiResult getNotificationEvents(String date) {
        return execute(api.getNotificationEvents(PiLoginState.getSid(), date), NotificationEventListContent.class);
    }

    /**
     * Suspending form of the requests: runs call on context (Dispatchers.IO when null) and hands
     * the parsed ApiResult. State machine with SuspendContinuation (0 start, 1 resumed).
     */
    public Object query(Call<ResponseBody> call, Class<?> type, CoroutineContext context, Continuation<? super ApiResult> completion) {
        // The sign bit of resultState marks that this continuation is resuming. It is cleared
        // before the state is read, so 0 means first entry and 1 means resumed with a result.
        SuspendContinuation cont;
        if (completion instanceof SuspendContinuation
                && (((SuspendContinuation) completion).resultState & Integer.MIN_VALUE) != 0) {
            cont = (SuspendContinuation) completion;
            cont.resultState -= Integer.MIN_VALUE;
        } else {
            cont = new SuspendContinuation(this, completion);
        }
        if (cont.resultState == 0) {
            // Set before suspending, so the resumed call goes straight to reading the result.
            cont.resultState = 1;
            // COROUTINE_SUSPENDED, or the ApiResult when withContext finished at once
            return BuildersKt.withContext(context != null ? context : Dispatchers.getIO(),
                    (scope, c) -> execute(call, type), cont);
        }
        // Rethrows a failure stored by withContext; otherwise result holds the ApiResult.
        ResultKt.throwOnFailure(cont.result);
        return cont.result;
    }

    private ApiResult execute(Call<ResponseBody> call, Class<?> type) {
        try {
            Response<ResponseBody> response = call.execute();
            // Checked before the body, so a 502 reply gives 9018 even when it carries JSON.
            if (response.code() == HttpURLConnection.HTTP_BAD_GATEWAY) {
                return new ApiError(9018, "Bad gateway");
            }
            // A non-2xx response has no body but an errorBody, so the NAS error JSON there still
            // yields its error_code.
            ResponseBody body = response.body() != null ? response.body() : response.errorBody();
            if (body == null) {
                return new ApiError(9000, "Empty response");
            }
            String text = body.string();
            JSONObject json = new JSONObject(text);
            // A missing success key counts as a failure, and a missing error_code falls back to
            // 9013.
            if (!json.optBoolean("success", false)) {
                return new ApiError(json.optInt("error_code", 9013), json.optString("error_msg"));
            }
            // The text is parsed twice: once as a JSONObject for the success check, then by Gson
            // into type.
            return new ApiSuccess(gson.fromJson(text, type));
        } catch (SocketTimeoutException | UnknownHostException | ConnectException e) {
            // Timeouts, unknown hosts and refused connections count as no connection. They are
            // listed before the IOException clause, which would otherwise report them as 9002.
            return new ApiError(9000, e.getMessage());
        } catch (JSONException | com.google.gson.JsonParseException e) {
            // JSONException comes from the JSONObject parse, JsonParseException from Gson.
            return new ApiError(9001, e.getMessage());
        } catch (IOException e) {
            return new ApiError(9002, e.getMessage());
        } catch (Exception e) {
            return new ApiError(9013, e.getMessage());
        }
    }
}
