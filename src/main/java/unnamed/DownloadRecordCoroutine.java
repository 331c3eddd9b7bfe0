/*
 * Coroutine body that loads one day's recordings for one camera. It fetches them through
 * PlaybackCalendarViewModel.fetchDay, and an ApiError result means failure. On success it stores a
 * copy of the list in the NotificationParams cache under dayKey and posts a PLAY event carrying
 * that key. On failure it removes the cache entry and posts an ERROR event with the error's code
 * and message.
 */
package unnamed;

import com.velveza.aisecure.plus.playback.beans.PlaybackVideo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Launched on the IO dispatcher when the selected day is not cached yet: fetches the day's
 * recordings (dateText yyyyMMdd) into the shared cache under dayKey, then asks the fragment to
 * play. On failure the placeholder entry is removed, so a later tap tries again.
 */
public final class DownloadRecordCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final PlaybackCalendarViewModel viewModel;
    private final String camera;
    private final String dateText;
    private final String dayKey;

    public DownloadRecordCoroutine(PlaybackCalendarViewModel viewModel, String camera, String dateText, String dayKey,
                                   Continuation<?> completion) {
        this.viewModel = viewModel;
        this.camera = camera;
        this.dateText = dateText;
        this.dayKey = dayKey;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // A blocking call; it relies on the coroutine having been launched on the IO dispatcher.
        // It returns either an ApiError or a list of PlaybackVideo.
        Object result = PlaybackCalendarViewModel.fetchDay(camera, dateText);
        if (result instanceof ApiError) {
            // Removed before the event is posted, so the view sees no cached entry for this day
            // when it handles the error.
            NotificationParams.getInstance().removeList(dayKey);
            ApiError error = (ApiError) result;
            viewModel.postEvent(PlaybackCalendarViewModel.Event.ERROR, error.getCode(), error.getMessage());
            return Unit.INSTANCE;
        }
        // The list is copied before caching, so later changes to the fetched list do not reach the
        // cache.
        List<PlaybackVideo> videos = new ArrayList<>((List<PlaybackVideo>) result);
        NotificationParams.getInstance().putList(dayKey, videos);
        // Stored before the PLAY event is posted, so the fragment finds the day's list under
        // dayKey when it handles the event.
        viewModel.postEvent(PlaybackCalendarViewModel.Event.PLAY, 0, dayKey);
        return Unit.INSTANCE;
    }
}
