package unnamed;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * NAS state requests used to follow a logged-in session (status poll, NasCheckApi). The body is
 * JSON with "success"; on failure it carries "error_code" (5000 session gone, 5053 interrupted).
 */
public interface StatusApi {
    /** Current state of the NAS for this session. */
    @GET("portal/apis/nasStatus.cgi?act=status")
    Call<ResponseBody> getStatus(@Query("sid") String sid);
}
