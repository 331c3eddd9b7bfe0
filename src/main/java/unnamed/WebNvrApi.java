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

    /** Preset list of a PTZ camera (PresetInfo: support, PresetData{PresetNum, PresetList[{Name, Token}]}); act "get". */
    @GET("apps/webnvr/common/ptz.cgi?mod=preset")
    Call<ResponseBody> presetQuery(@Query("sid") String sid, @Query("camera_id") String cameraId, @Query("act") String act);

    /** Stores the current position of a PTZ camera as preset index with the given name. */
    @GET("apps/webnvr/common/ptz.cgi?mod=preset&act=set")
    Call<ResponseBody> presetSet(@Query("sid") String sid, @Query("camera_id") String cameraId, @Query("index") String index,
            @Query("name") String name);

    /** Runs a preset action (act "go": move to the preset index/name). */
    @GET("apps/webnvr/common/ptz.cgi?mod=preset")
    Call<ResponseBody> presetAction(@Query("sid") String sid, @Query("camera_id") String cameraId, @Query("act") String act,
            @Query("index") String index, @Query("name") String name);

    /** Moves (left, right, up, down, home) or zooms (in, out) a PTZ camera; act is "move" or "zoom". */
    @GET("apps/webnvr/common/ptz.cgi?mod=control")
    Call<ResponseBody> ptzControl(@Query("sid") String sid, @Query("camera_id") String cameraId, @Query("act") String act,
            @Query("direction") String direction);

    /** The cameras of the NAS (CameraListInfo: CameraList[...]). */
    @GET("apps/webnvr/common/camera.cgi?act=list")
    Call<ResponseBody> getCameraList(@Query("sid") String sid);

    /** The state of every camera (CameraStatusInfo: list[...]), in the order of the camera list. */
    @GET("apps/webnvr/common/camera.cgi?act=status")
    Call<ResponseBody> getCameraStatus(@Query("sid") String sid);

    /** The privileges of the logged-in user (UserPrivilege, with cameras[] liveview/playback/ptz/audio). */
    @GET("apps/webnvr/common/privilege.cgi?act=get_user_privilege")
    Call<ResponseBody> getUserPrivilege(@Query("sid") String sid);
}
