/*
 * Routes Retrofit results for raw-body calls. A response carrying a body or an error body goes to
 * the subclass. A response with neither, or a transport failure, goes to reportFailure, which maps
 * it to a numeric code. The static dispatchJsonResponse turns either body into a JSONObject and
 * reports read, missing-body and parse errors as 9002, 9000 and 9001.
 */
package unnamed;

import java.io.IOException;

import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for NAS requests with a raw JSON body: the subclass gets the parsed object in
 * onJsonSuccess (through dispatchJsonResponse), and failures go to the error reporter.
 */
public abstract class JsonResponseHandler implements Callback<ResponseBody> {

    public final ErrorReporter errorReporter;

    public JsonResponseHandler(ErrorReporter reporter) {
        this.errorReporter = reporter;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.body() != null) {
            onResponseReceived(response);
        } else if (response.errorBody() != null) {
            onResponseReceived(response);
        } else {
            reportFailure(call, null, response);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable error) {
        reportFailure(call, error, null);
    }

    public abstract void onResponseReceived(Response<ResponseBody> response);

    public abstract void onJsonSuccess(JSONObject json);

    /**
     * The success body is preferred over the error body. The try also covers onJsonSuccess, so a
     * NullPointerException or JSONException thrown there is reported as 9000 or 9001 too.
     */
    public static void dispatchJsonResponse(Response<ResponseBody> response, JsonResponseHandler handler) {
        ResponseBody body = response.body();
        ResponseBody rawBody = response.errorBody();
        ErrorReporter reporter = handler.errorReporter;
        try {
            JSONObject json;
            if (body != null) {
                json = new JSONObject(body.string());
            } else {
                if (rawBody == null) {
                    // Neither body exists here; this exception has no message, so 9000 is reported
                    // with a null message.
                    throw new NullPointerException();
                }
                json = new JSONObject(rawBody.string());
            }
            handler.onJsonSuccess(json);
        } catch (IOException err) {
            reporter.report(9002, err.getMessage());
        } catch (NullPointerException err) {
            reporter.report(9000, err.getMessage());
        } catch (JSONException err) {
            reporter.report(9001, err.getMessage());
        }
    }

    public void reportFailure(Call<ResponseBody> call, Throwable t, Response<ResponseBody> response) {
        // Cancelled calls report nothing. A response with neither body (no throwable) reports
        // 9999.
        if (!call.isCanceled() && t == null && response != null) {
            errorReporter.report(9999, "NAS is busy");
        } else if (!call.isCanceled() && t != null) {
            errorReporter.report(8888, t.getMessage());
        }
    }
}
