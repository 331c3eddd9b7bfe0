/*
 * Retrofit description of the single event search call: a GET that sends the session id and every
 * filter as a query parameter.
 */
package unnamed;

import com.velveza.aisecure.plus.event.notification.data.NotificationEventListContent;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Event search of the surveillance app on the NAS (EventFilterResultActivity): events of one
 * camera id ("" for all), an event-type bit mask as a decimal string and a date ("yyyy-MM-dd",
 * "" for any). The reply has the NotificationEventListContent form ({"TotalEvent","EventList"}),
 * or {"success":false,"error_code"}.
 */
public interface EventApi {
    /**
     * Every parameter is a String, so the type mask must already be formatted in decimal. Retrofit
     * sends an empty string as an empty parameter and leaves a null parameter off the URL.
     */
    @GET("apps/nvr/common/event.cgi?act=get_event_list")
    Call<NotificationEventListContent> searchEvents(@Query("sid") String sid, @Query("camera_id") String cameraId,
                                                    @Query("event_type") String eventType, @Query("date") String date);
}
