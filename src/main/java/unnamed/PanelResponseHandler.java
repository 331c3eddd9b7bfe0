/*
 * Adapts a Retrofit reply for PanelCallback. dispatchJsonResponse parses the body and calls back
 * onJsonSuccess here. onJsonSuccess then reads the success field to choose between the callback's
 * onSuccess and report.
 */
package unnamed;

import okhttp3.ResponseBody;
import org.json.JSONObject;
import retrofit2.Response;

/**
 * Reply of a live-view command (mode 0 set preset, 1 preset query, 2 go to preset, 3 manual
 * record, sent by owner): a JSON body with "success" goes to the callback's onSuccess, a failed
 * one (error_code, error_msg) and transport errors to its report.
 */
public final class PanelResponseHandler extends JsonResponseHandler {
    /**
     * owner and mode are stored only; no method in this class reads them.
     */
    public final Object owner;
    public final PanelCallback callback;
    public final int mode;

    public PanelResponseHandler(Object owner, PanelCallback callback, int mode) {
        super(callback);
        this.owner = owner;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void onResponseReceived(Response<ResponseBody> response) {
        dispatchJsonResponse(response, this);
    }

    @Override
    public void onJsonSuccess(JSONObject json) {
        Object success = json.opt("success");
        // A missing success key counts as success, and so do true and the number 1. Anything else,
        // such as false, 0 or a string, is a failure.
        boolean ok = success == null || Boolean.TRUE.equals(success)
                || (success instanceof Number && ((Number) success).intValue() == 1);
        if (!ok) {
            // Falls back to code 9999 and an empty message when the reply lacks them.
            callback.report(json.optInt("error_code", 9999), json.optString("error_msg", ""));
            return;
        }
        callback.onSuccess(json);
    }
}
