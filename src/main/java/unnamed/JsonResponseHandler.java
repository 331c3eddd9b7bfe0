package unnamed;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponseHandler implements ResponseCallback {

    public final ErrorReporter errorReporter;

    public JsonResponseHandler(ErrorReporter reporter) {
        this.errorReporter = reporter;
    }

    @Override
    public void onResponse(ApiCall call, ApiResponse response) {
        // An error body is also passed on; only a response with neither body reports a failure.
        if (response.body != null) {
            onResponseReceived(response);
        } else if (response.errorBody != null) {
            onResponseReceived(response);
        } else {
            reportFailure(call, null, response);
        }
    }

    @Override
    public void onFailure(ApiCall call, Throwable error) {
        reportFailure(call, error, null);
    }

    public abstract void onResponseReceived(ApiResponse response);

    public abstract void onJsonSuccess(JSONObject json);

    /**
     * The success body is preferred over the error body and must be a ResponsePayload. Read errors
     * report 9002, a missing body 9000, bad JSON 9001.
     */
    public static void dispatchJsonResponse(ApiResponse response, JsonResponseHandler handler) {
        Object body = response.body;
        ResponsePayload rawBody = response.errorBody;
        ErrorReporter reporter = handler.errorReporter;
        try {
            JSONObject json;
            if (body != null) {
                json = new JSONObject(((ResponsePayload) body).string());
            } else {
                if (rawBody == null) {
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

    public void reportFailure(ApiCall call, Throwable t, ApiResponse response) {
        // Cancelled calls report nothing. A response passed in with no throwable also reports
        // nothing.
        if (!call.isCanceled() && t == null && response == null) {
            errorReporter.report(9999, "NAS is busy");
        } else if (!call.isCanceled() && t != null) {
            errorReporter.report(8888, t.getMessage());
        }
    }
}
