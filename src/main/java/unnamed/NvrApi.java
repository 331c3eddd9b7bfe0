package unnamed;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Surveillance Center (nvr app) requests. The bodies are raw JSON, mapped by the callers through
 * NasRequestHandler.
 */
public interface NvrApi {
    /** State of a record-directory move: canceling, percentage and status (VolumeStatus). */
    @GET("apps/nvr/common/setting.cgi?act=get_volume_status")
    Call<ResponseBody> getVolumeStatus(@Query("sid") String sid);

    /** Advanced record settings, including recpath (AdvanceSettings). */
    @GET("apps/nvr/common/setting.cgi?act=get_advance_setting")
    Call<ResponseBody> getAdvanceSettings(@Query("sid") String sid);

    /** The recordings of one camera on one day (yyyyMMdd), as a "PlaybackList" of FilePath entries. */
    @GET("apps/nvr/common/playback.cgi?act=list")
    Call<ResponseBody> getPlaybackList(@Query("sid") String sid, @Query("camera_title") String cameraTitle,
            @Query("date") String date);

    /**
     * One page of the Surveillance Center log (LogListContent: TotalLog, LogList), starting at
     * offset, at most limit entries, filtered by the search key.
     */
    @GET("apps/nvr/common/log.cgi?act=list")
    Call<ResponseBody> loadPage(@Query("sid") String sid, @Query("start") int offset, @Query("limit") int limit,
            @Query("keyword") String name);
}
