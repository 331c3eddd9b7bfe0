package unnamed;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Camera requests of the Surveillance Center ("nvr" nasAppPackage). The bodies are raw JSON
 * ({"success": true} or an error code).
 */
public interface CameraApi {
    /** Starts ("1") or stops ("0") manual recording of a camera. */
    @GET("apps/nvr/common/record.cgi?act=manual_record")
    Call<ResponseBody> manualRecord(@Query("sid") String sid, @Query("camera_id") Integer cameraId, @Query("status") String status);
}
