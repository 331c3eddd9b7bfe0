/*
 * Fetches a camera's recordings one day at a time over blocking HTTP calls and keeps each day's
 * list in the shared NotificationParams cache. requestJson turns one call into a JSONObject or an
 * ApiError. fetchDay adds the login check, the success-flag check and parsing, and loadMonth runs
 * fetchDay over a month. Results reach the fragment only through LiveData postValue, so every
 * method here may run off the main thread.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velveza.aisecure.plus.playback.beans.PlaybackVideo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * View model of the recordings calendar (PlaybackCalendarFragment). uiState tells whether the
 * playback list or a single video is being shown; it starts in Init. recordDays holds the days
 * (yyyyMMdd) of the loaded month that have recordings; events carries one-shot results (play the
 * selected day, or an error) to the fragment.
 */
public final class PlaybackCalendarViewModel extends ViewModel {
    public final MutableStateFlow<PlaybackViewModel.PlaybackState> uiStateFlow =
            StateFlowKt.MutableStateFlow(PlaybackViewModel.PlaybackState.Init.INSTANCE);
    public final StateFlow<PlaybackViewModel.PlaybackState> uiState = FlowKt.asStateFlow(uiStateFlow);
    /**
     * Starts empty so an observer has a value before any month loads. loadMonth replaces the whole
     * set each time.
     */
    public final MutableLiveData<Set<String>> recordDays = new MutableLiveData<>(Collections.<String>emptySet());
    /**
     * LiveData re-delivers its last Event to every new observer, which is why Event.take exists.
     */
    public final MutableLiveData<Event> events = new MutableLiveData<>();

    public final StateFlow<PlaybackViewModel.PlaybackState> getUiState() {
        return uiState;
    }

    /** A one-shot result for the fragment; take() returns false once it was handled. */
    public static final class Event {
        public static final int RECORDS_LOADED = 0;
        public static final int PLAY = 1;
        public static final int ERROR = 2;

        public final int kind;
        public final int code;
        public final String message;
        private boolean handled;

        public Event(int kind, int code, String message) {
            this.kind = kind;
            this.code = code;
            this.message = message;
        }

        /**
         * Synchronized so that, of two racing observers, only one gets true.
         */
        public synchronized boolean take() {
            if (handled) {
                return false;
            }
            handled = true;
            return true;
        }
    }

    public void postEvent(int kind, int code, String message) {
        // postValue works from any thread. If several values are posted before the main thread
        // runs, observers see only the last one.
        events.postValue(new Event(kind, code, message));
    }

    /**
     * Runs a NAS request on the calling thread and returns its JSON body, or an ApiError with the
     * same local codes as NasRequestHandler (9000 no reply, 9001 bad JSON, 9002 I/O, 9013 other).
     */
    public static Object requestJson(Call<ResponseBody> call) {
        try {
            Response<ResponseBody> response = call.execute();
            // A non-2xx reply has no body but may have an errorBody. Its JSON is parsed the same
            // way, so a server error reply comes back as a JSONObject, not an ApiError.
            ResponseBody body = response.body() != null ? response.body() : response.errorBody();
            if (body == null) {
                return new ApiError(9000, "No response body");
            }
            // string() reads and closes the body. A body that is not JSON, such as an HTML page,
            // throws JSONException and gives 9001.
            return new JSONObject(body.string());
        } catch (org.json.JSONException e) {
            return new ApiError(9001, e.getMessage());
        } catch (java.net.SocketTimeoutException | java.net.UnknownHostException | java.net.ConnectException e) {
            return new ApiError(9000, e.getMessage());
        } catch (java.io.IOException e) {
            return new ApiError(9002, e.getMessage());
        } catch (Exception e) {
            return new ApiError(9013, e.getMessage());
        }
    }

    /**
     * The recordings of one camera on one day (yyyyMMdd), or an ApiError. Without login info the
     * result is 9003, as in RecordPathFetcher.
     */
    public static Object fetchDay(String camera, String dateText) {
        if (PiLoginState.loginInfo == null) {
            return new ApiError(9003, "Login information not exist.");
        }
        // A new service is built from the current address on every call, so a changed address is
        // picked up by the next day's request.
        NvrApi api = RetrofitProvider.createRetrofit(NvrApi.class, PiLoginState.getIpUrl());
        Object json = requestJson(api.getPlaybackList(PiLoginState.getSid(), camera, dateText));
        if (json instanceof ApiError) {
            return json;
        }
        JSONObject object = (JSONObject) json;
        // An explicit failure carries error_code/error_msg; a list reply has no success key.
        if (object.has("success") && !object.optBoolean("success", false)) {
            return new ApiError(object.optInt("error_code", 9013), object.optString("error_msg"));
        }
        try {
            return PlaybackVideoParser.parse(object);
        } catch (org.json.JSONException e) {
            return new ApiError(9001, e.getMessage());
        }
    }

    /**
     * Loads every day of the month (up to today) into the shared day cache (NotificationParams,
     * keyed yyyy-MM-dd) and publishes the days that have recordings. Runs on the calling thread.
     */
    public void loadMonth(String camera, int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields so each day sits at local midnight. The month argument is
        // 1-based and Calendar's is 0-based, hence month - 1.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        long now = System.currentTimeMillis();
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        Set<String> found = new TreeSet<>();
        ApiError firstError = null;
        // For a month wholly in the future, day 1's midnight is already past now, so nothing is
        // fetched. An empty set and RECORDS_LOADED are posted.
        for (int day = 1; day <= days && calendar.getTimeInMillis() <= now; day++) {
            calendar.set(Calendar.DATE, day);
            // %04d%02d%02d zero-pads, so month 3, day 7 ends in "0307". dateText goes to the
            // server and to recordDays, while dayKey is used only for the cache.
            String dateText = String.format(Locale.US, "%04d%02d%02d", year, month, day);
            String dayKey = DateUtils.formatDateKey(calendar.getTimeInMillis());
            Object result = fetchDay(camera, dateText);
            if (result instanceof ApiError) {
                if (firstError == null) {
                    firstError = (ApiError) result;
                }
                // 9003 (no login) fails every day the same way.
                if (((ApiError) result).getCode() == 9003) {
                    break;
                }
                continue;
            }
            // Copied before caching, so the cache holds its own list. Empty days are cached too,
            // and playCachedDay then reports 9307 for them without fetching again.
            List<PlaybackVideo> videos = new ArrayList<>((List<PlaybackVideo>) result);
            NotificationParams.getInstance().putList(dayKey, videos);
            if (!videos.isEmpty()) {
                found.add(dateText);
            }
        }
        recordDays.postValue(found);
        // Partial failures are dropped once any day has recordings. Example: 9003 on day 1 stops
        // the loop with an empty set, so ERROR 9003 is posted.
        if (firstError != null && found.isEmpty()) {
            postEvent(Event.ERROR, firstError.getCode(), firstError.getMessage());
        } else {
            postEvent(Event.RECORDS_LOADED, 0, null);
        }
    }

    /** Plays the selected day when the cache holds recordings for it; otherwise reports 9307. */
    public void playCachedDay(String dayKey) {
        // Null means the day was never cached (not loaded, or failed); empty means it loaded with
        // no recordings. Both give 9307.
        List list = NotificationParams.getInstance().getList(dayKey);
        if (list != null && !list.isEmpty()) {
            postEvent(Event.PLAY, 0, dayKey);
        } else {
            postEvent(Event.ERROR, 9307, "Unable to get record list!");
        }
    }
}
