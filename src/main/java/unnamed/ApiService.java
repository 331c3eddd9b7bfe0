/*
 * Declares one call that runs a named action for a gateway; network failures reach the caller as
 * IOException.
 */
package unnamed;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Runs one named NAS action (such as "logout") for a gateway and returns the raw HTTP response.
 */
public interface ApiService {
    Response<ResponseBody> call(String action, String gatewayId) throws IOException;
}
