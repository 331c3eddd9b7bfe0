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

    /** Preset list of a PTZ camera (PresetInfo: support, PresetData{PresetNum, PresetList[{Name, Token}]}); act "get". */
    @GET("apps/nvr/common/ptz.cgi?mod=preset")
    Call<ResponseBody> presetQuery(@Query("sid") String sid, @Query("camera_id") String cameraId, @Query("act") String act);

    /** Stores the current position of a PTZ camera as preset index with the given name. */
    @GET("apps/nvr/common/ptz.cgi?mod=preset&act=set")
    Call<ResponseBody> presetSet(@Query("sid") String sid, @Query("camera_id") String cameraId, @Query("index") String index,
            @Query("name") String name);

    /** Runs a preset action (act "go": move to the preset index/name). */
    @GET("apps/nvr/common/ptz.cgi?mod=preset")
    Call<ResponseBody> presetAction(@Query("sid") String sid, @Query("camera_id") String cameraId, @Query("act") String act,
            @Query("index") String index, @Query("name") String name);

    /** Moves (left, right, up, down, home) or zooms (in, out) a PTZ camera; act is "move" or "zoom". */
    @GET("apps/nvr/common/ptz.cgi?mod=control")
    Call<ResponseBody> ptzControl(@Query("sid") String sid, @Query("camera_id") String cameraId, @Query("act") String act,
            @Query("direction") String direction);

    /** Starts ("1") or stops ("0") manual recording of a camera (web NVR sessions). */
    @GET("apps/webnvr/common/record.cgi?act=manual_record")
    Call<ResponseBody> manualRecord(@Query("sid") String sid, @Query("camera_id") Integer cameraId, @Query("status") String status);

    /** The cameras of the NAS (CameraListInfo: CameraList[...]). */
    @GET("apps/nvr/common/camera.cgi?act=list")
    Call<ResponseBody> getCameraList(@Query("sid") String sid);

    /** The state of every camera (CameraStatusInfo: list[...]), in the order of the camera list. */
    @GET("apps/nvr/common/camera.cgi?act=status")
    Call<ResponseBody> getCameraStatus(@Query("sid") String sid);

    /** The privileges of the logged-in user (UserPrivilege, with cameras[] liveview/playback/ptz/audio). */
    @GET("apps/nvr/common/privilege.cgi?act=get_user_privilege")
    Call<ResponseBody> getUserPrivilege(@Query("sid") String sid);
}
