/*
 * Maps one Retrofit response to ApiSuccess or ApiError by reading the body as text and parsing it
 * as JSON. Failures become codes through the order of the catch clauses rather than through
 * checks. The shared DEFAULT instance holds no state.
 */
package unnamed;

import com.velveza.connection.kt.VelvezaConnectionException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a NAS HTTP response into an ApiResult: a JSON body with "success" set becomes ApiSuccess
 * with the mapper's value, any other body ApiError(error_code, error_msg). A 502 reply is 9018;
 * no body 9000, bad JSON 9001, read error 9002, other failures 9013.
 */
public final class ResponseHandler {
    public static final ResponseHandler DEFAULT = new ResponseHandler();

    public ApiResult handle(Response<?> response, ResultMapper mapper) {
        try {
            Object body = response.body();
            ResponseBody errorBody = response.errorBody();
            if (body == null && errorBody == null) {
                // Thrown on purpose so the first catch turns a response with neither body into
                // code 9000; this runs before the 502 check, so a 502 with no body also gives
                // 9000.
                throw new NullPointerException();
            }
            if (response.code() == HttpURLConnection.HTTP_BAD_GATEWAY) {
                throw new VelvezaConnectionException(9018, "Bad gateway");
            }
            // When both bodies are present, the success body is parsed.
            String text = body != null ? ((ResponseBody) body).string() : errorBody.string();
            JSONObject json = new JSONObject(text);
            // A missing success counts as false, so the reply is treated as an error.
            if (json.optBoolean("success", false)) {
                return new ApiSuccess(mapper.map(json));
            }
            // A missing error_code gives 9013 and a missing error_msg an empty string.
            return new ApiError(json.optInt("error_code", 9013), json.optString("error_msg"));
        } catch (NullPointerException | SocketTimeoutException | UnknownHostException | ConnectException e) {
            return new ApiError(9000, e.getMessage());
        } catch (JSONException e) {
            return new ApiError(9001, e.getMessage());
        } catch (IOException e) {
            return new ApiError(9002, e.getMessage());
        } catch (VelvezaConnectionException e) {
            return new ApiError(e.getCode(), e.getMessage());
        } catch (Exception e) {
            return new ApiError(9013, e.getMessage());
        }
    }
}
