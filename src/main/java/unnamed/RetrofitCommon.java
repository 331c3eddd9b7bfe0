package unnamed;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Event-notification requests of the surveillance app on the NAS, used by NotificationRepository.
 * Bodies are raw JSON with "success"; on success they carry EventDateListContent
 * ({"EventDateList":[{"Date","EventCount"}],"TotalEventDate"}) or NotificationEventListContent
 * ({"TotalEvent","EventList":[...]}), on failure "error_code".
 */
public interface RetrofitCommon {
    /** Dates that have notified events, newest first. */
    @GET("apps/nvr/common/event.cgi?act=get_event_date")
    Call<ResponseBody> getEventDates(@Query("sid") String sid);

    /** The notified events of one date, as listed by getEventDates. */
    @GET("apps/nvr/common/event.cgi?act=get_event_list")
    Call<ResponseBody> getNotificationEvents(@Query("sid") String sid, @Query("date") String date);
}
