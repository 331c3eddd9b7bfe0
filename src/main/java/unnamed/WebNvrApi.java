package unnamed;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Requests to the web NVR app ("webnvr" nasAppPackage); the counterpart of NvrApi. The bodies are
 * raw JSON, mapped by the callers through NasRequestHandler.
 */
public interface WebNvrApi {
    /**
     * One page of the log (LogListContent: TotalLog, LogList), starting at offset, at most limit
     * entries, filtered by the search key.
     */
    @GET("apps/webnvr/common/log.cgi?act=list")
    Call<ResponseBody> loadWebPage(@Query("sid") String sid, @Query("start") int offset, @Query("limit") int limit,
            @Query("keyword") String name);
}
