package unnamed;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The NAS file explorer API (portal/apis/fileExplorer), the same CGI family as the download.cgi
 * used for playback.
 */
public interface FileExplorerApi {
    /** Lists a folder; ("file_list", sid, "share", "share", false, false) lists the share folders. */
    @GET("portal/apis/fileExplorer/fileExplorer.cgi")
    Call<ResponseBody> query(@Query("act") String act, @Query("sid") String sid, @Query("node") String node,
            @Query("path") String path, @Query("showhidden") boolean showHidden, @Query("showhome") boolean showHome);
}
