/*
 * Wires PlaybackCalendarFragment's view to its view models, then returns at once without
 * suspending. The real work happens in LiveData observers bound to the view's lifecycle owner, so
 * they stop when the view is destroyed. Camera names fill the spinner, each set of recorded days
 * becomes calendar schemes, and one-shot events hide the progress bar, report errors or open a
 * day. The resume observer reloads the camera names each time the view resumes.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Launched in PlaybackCalendarFragment's lifecycle scope when its view is created. It binds the
 * view to the view models for the life of the view: each resume loads the camera names
 * (DeviceViewModel) into the spinner; the month's recorded days become calendar schemes; the
 * one-shot events hide the progress bar, show an error, or open the day in PlaybackVideoActivity
 * (after the record folder is looked up, as ActionHandler expects).
 */
public final class LoadCamerasCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final PlaybackCalendarFragment fragment;

    public LoadCamerasCoroutine(PlaybackCalendarFragment fragment, Continuation<?> completion) {
        this.fragment = fragment;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // The view's lifecycle owner is used, not the fragment itself, so observers end with the
        // view, and each new view registers a fresh set.
        final LifecycleOwner owner = fragment.getViewLifecycleOwner();
        final DeviceViewModel device = (DeviceViewModel) fragment.deviceViewModel$delegate.getValue();
        final PlaybackCalendarViewModel playback = fragment.getPlaybackViewModel();

        device.cameraNames.observe(owner, names -> {
            fragment.setCameraList(names);
            // A null or empty list hides the progress bar at once; a non-empty list leaves hiding
            // it to the events observer below.
            if (names == null || names.isEmpty()) {
                fragment.binding.progressBar.setVisibility(View.GONE);
            }
        });
        device.error.observe(owner, error -> {
            if (error != null) {
                // The stored error is cleared before it is shown, so a later re-observe, which
                // LiveData redelivers the last value to, does not show it again.
                device.error.setValue(null);
                PlaybackCalendarFragment.showError(fragment, error.getCode(), error.getMessage());
            }
        });
        playback.recordDays.observe(owner, days -> showRecordDays(days));
        playback.events.observe(owner, event -> {
            // Null events are skipped, and so are events for which take() returns false.
            if (event == null || !event.take()) {
                return;
            }
            switch (event.kind) {
                case PlaybackCalendarViewModel.Event.ERROR:
                    PlaybackCalendarFragment.showError(fragment, event.code, event.message);
                    break;
                case PlaybackCalendarViewModel.Event.PLAY:
                    openDay(owner, event.message);
                    break;
                // Any other event kind only hides the progress bar.
                default:
                    fragment.binding.progressBar.setVisibility(View.GONE);
                    break;
            }
        });
        // The camera list is read again on every resume, which also reloads the month.
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, lifecycleEvent) -> {
            if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        (s, c) -> {
                            device.loadCameraNames();
                            return Unit.INSTANCE;
                        });
            }
        });
        return Unit.INSTANCE;
    }

    /**
     * Turns each recorded day string into a calendar mark and hands the whole map to the calendar
     * view.
     */
    private void showRecordDays(Set<String> days) {
        if (fragment.binding == null) {
            return;
        }
        Map<String, Calendar> schemes = new HashMap<>();
        if (days != null) {
            for (String day : days) {
                Calendar calendar = new Calendar();
                // The year comes from the first four characters, the month from the next two and
                // the day from the two after that. A string shorter than eight characters or with
                // non-digits there throws.
                calendar.setYear(Integer.parseInt(day.substring(0, 4)));
                calendar.setMonth(Integer.parseInt(day.substring(4, 6)));
                calendar.setDay(Integer.parseInt(day.substring(6, 8)));
                calendar.setScheme("record");
                // Keyed by the calendar's string form, so a day listed twice collapses into one
                // entry.
                schemes.put(calendar.toString(), calendar);
            }
        }
        ((CalendarView) fragment.binding.calendarView).setSchemeDate(schemes);
    }

    // Looks up the record folder on IO, then hands (available, directory) to ActionHandler, which
    // starts PlaybackVideoActivity for the day. A day without recordings reports 9307.
    private void openDay(LifecycleOwner owner, String dayKey) {
        // A PLAY event without a day key falls back to the calendar's selected day; with nothing
        // selected, the progress bar is hidden and nothing opens.
        if (dayKey == null) {
            Calendar selected = ((CalendarView) fragment.binding.calendarView).getSelectedCalendar();
            if (selected == null) {
                fragment.binding.progressBar.setVisibility(View.GONE);
                return;
            }
            dayKey = DateUtils.formatDateKey(selected.getTimeInMillis());
        }
        // NotificationParams must already hold videos for this day key; an absent or empty list
        // reports error 9307 and skips the folder lookup.
        List<?> videos = NotificationParams.getInstance().getList(dayKey);
        if (videos == null || videos.isEmpty()) {
            PlaybackCalendarFragment.showError(fragment, 9307, "Unable to get record list!");
            return;
        }
        final String startDate = dayKey;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (s, c) -> {
                    Object result;
                    try {
                        // runBlocking inside this IO coroutine holds that worker thread until the
                        // record path fetch completes.
                        result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                                (scope, cont) -> RecordPathFetcherKt.fetchRecordPath(scope, cont));
                    } catch (InterruptedException e) {
                        // Interruption leaves result null, which opens the day without a folder.
                        result = null;
                    }
                    boolean available = false;
                    String directory = null;
                    // Any failure opens the day without the record folder (streamed from the NVR).
                    if (result instanceof ApiSuccess && ((ApiSuccess) result).getData() instanceof kotlin.Pair) {
                        kotlin.Pair pair = (kotlin.Pair) ((ApiSuccess) result).getData();
                        // Only Boolean.TRUE counts as available; a null or any other first value
                        // gives false.
                        available = Boolean.TRUE.equals(pair.getFirst());
                        directory = (String) pair.getSecond();
                    }
                    final boolean folderAvailable = available;
                    final String recordDirectory = directory;
                    // The fragment may have been detached during the fetch: with no activity the
                    // hand-off is skipped, and isAdded is checked again on the UI thread.
                    if (fragment.getActivity() != null) {
                        fragment.requireActivity().runOnUiThread(() -> {
                            if (fragment.isAdded()) {
                                new ActionHandler(4, fragment, startDate).invoke(folderAvailable, recordDirectory);
                            }
                        });
                    }
                    return Unit.INSTANCE;
                });
    }
}
