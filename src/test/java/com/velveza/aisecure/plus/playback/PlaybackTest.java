/*
 * Drives the playback screens in Robolectric against a local NAS server that NasStandIn starts
 * fresh for each test, with a new app process and a login in front of it. The static helpers build
 * on each other: calendar opens the playback tab and waits for the cameras and recorded days, play
 * presses play and returns the started screen or null, and await pumps the main looper until a
 * condition holds. Tests that need a different server answer set a flag on PlaybackCalls before
 * the calendar opens. They then read the fragment, view model, ExoPlayer and timeline fields
 * directly.
 */
package com.velveza.aisecure.plus.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velveza.aisecure.plus.AppStart;
import com.velveza.aisecure.plus.MainActivity;
import com.velveza.aisecure.plus.MainScreenTest;
import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.playback.beans.PlaybackVideo;
import com.velveza.aisecure.plus.playback.component.ScrollTimelineView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.nas.NasStandIn;
import standin.nas.PlaybackCalls;
import unnamed.ApiError;
import unnamed.ApiSuccess;
import unnamed.DateUtils;
import unnamed.NotificationParams;
import unnamed.PlaybackCalendarFragment;
import unnamed.PlaybackViewModel;
import unnamed.RecordPathFetcherKt;

/** J11-J13: the recordings calendar, the day's playback and the recordings folder, on the NAS stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * Started in every setUp and stopped in every tearDown, so no test shares a server with
     * another.
     */
    private NasStandIn nas;

    @Before
    public void setUp() throws Exception {
        // Must come before the server and the login, so no screen or singleton from the previous
        // test carries over.
        AppStart.newProcess();
        nas = new NasStandIn(NasStandIn.DEFAULT_DATA);
        // start(0) asks for any free port; logIn is given the port actually bound.
        MainScreenTest.logIn(nas.start(0));
    }

    @After
    public void tearDown() {
        // Runs after every test, passed or failed, so the server never outlives its test.
        nas.stop();
    }

    /** Runs the main looper (and the clock the player runs on) until the condition holds. */
    static void await(String what, BooleanSupplier condition) {
        // At most 300 rounds, each moving the looper clock 50 ms and sleeping 20 ms of real time.
        // That gives up to 15 s of simulated time and about 6 s of wall time before the assertion
        // fails. The real sleep lets work on other threads, such as network replies, make progress
        // between rounds.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag rather than dropping it; the loop carries on and the
                // final assertion still decides.
                Thread.currentThread().interrupt();
            }
        }
        // Checked once more after the loop, so a condition that turns true on the last round still
        // passes.
        assertTrue(what, condition.getAsBoolean());
    }

    /** The main screen's playback tab, with the cameras and the month's recorded days loaded. */
    static AppStart.Screen calendar(PlaybackCalendarFragment[] out) {
        AppStart.Screen main = MainScreenTest.openMain(null);
        MainActivity activity = (MainActivity) main.controller.get();
        ((BottomNavigationView) activity.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.main_nav_playback);
        AppStart.settle();
        // Read only after settle, once the fragment swap has run.
        PlaybackCalendarFragment fragment = (PlaybackCalendarFragment) activity.currentFragment;
        // Passed back through a one-element array because the method's return value is already the
        // screen.
        out[0] = fragment;
        // Both must hold: the camera name is set and the progress bar is no longer visible.
        await("cameras and days loaded", () -> "Front Door".equals(fragment.cameraName)
                && fragment.binding.progressBar.getVisibility() != android.view.View.VISIBLE);
        return main;
    }

    /**
     * Today shifted by the given number of days, as a yyyyMMdd key with US digits; day(-1) is
     * yesterday's key. This is the form matched against recordDays and the clip file paths.
     */
    static String day(int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, daysFromToday);
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(c.getTime());
    }

    /** Plays the selected day: the next screen, or null when the app stays on the calendar. */
    static AppStart.Screen play(AppStart.Screen main, PlaybackCalendarFragment fragment) {
        // Starts the day's request; it either opens the video screen or leaves the app on the
        // calendar.
        fragment.binding.play.performClick();
        // Done when the progress bar hides (the app stayed, for instance with an error dialog) or
        // when an activity start is queued.
        await("request done", () -> fragment.binding.progressBar.getVisibility() != android.view.View.VISIBLE
                || shadowOf(main.controller.get()).peekNextStartedActivity() != null);
        // peek leaves the queued intent in place, so AppStart.next can still take it and open that
        // screen.
        return shadowOf(main.controller.get()).peekNextStartedActivity() == null ? null : AppStart.next(main);
    }

    @Test
    public void calendarMarksRecordedDaysAndOpensTheChosenDay() {
        PlaybackCalendarFragment[] f = new PlaybackCalendarFragment[1];
        AppStart.Screen main = calendar(f);
        // recordDays holds yyyyMMdd keys, and today must be among them for the day to open.
        assertTrue(f[0].getPlaybackViewModel().recordDays.getValue().contains(day(0)));
        Intent opened = play(main, f[0]).controller.getIntent();
        assertEquals(PlaybackVideoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Front Door", opened.getStringExtra("BUNDLE_CAMERA_NAME"));
        // The start date extra uses the same key format as DateUtils, for the current time.
        assertEquals(DateUtils.formatDateKey(System.currentTimeMillis()), opened.getStringExtra("BUNDLE_START_DATE"));
        // The default passed is false, so true proves the extra was set.
        assertTrue(opened.getBooleanExtra("BUNDLE_SURVEILLANCE_FOLDER_AVAILABLE", false));
        assertEquals("/Surveillance", opened.getStringExtra("BUNDLE_RECORD_DIRECTORY"));
    }

    @Test
    public void dayPlaysItsClipsWithTimelineSpeedAndSeekIntoTheDayBefore() {
        PlaybackCalendarFragment[] f = new PlaybackCalendarFragment[1];
        PlaybackVideoActivity activity = (PlaybackVideoActivity) play(calendar(f), f[0]).controller.get();
        PlaybackViewModel vm = activity.getPlaybackViewModel();
        ExoPlayer player = vm.playerHolder;
        // Player state constants ascend (idle, buffering, ready, ended), so ">= STATE_READY" also
        // accepts ended.
        await("ready on the first clip", () -> player.getPlaybackState() >= Player.STATE_READY);
        List<PlaybackVideo> videos = vm.playbackVideos.getValue();
        // The first of today's clips in list order. Its media id is expected to be its start time
        // in milliseconds, written as a string.
        PlaybackVideo first = videos.stream().filter(v -> v.getFilePath().contains(day(0))).findFirst().get();
        assertEquals(String.valueOf(first.getStartMillisecond()), player.getCurrentMediaItem().mediaId);
        // With the record folder available, the clip comes through the file download endpoint, not
        // the stream endpoint the moving-folder test expects.
        assertTrue(player.getCurrentMediaItem().localConfiguration.uri.toString().contains("fileExplorer/download.cgi"));
        ScrollTimelineView timeline = activity.binding.timeline;
        // assertEquals compares the lists by equals, so the timeline must hold the same clips in
        // the same order.
        assertEquals(videos, timeline.videoData);
        // The clip plays on into the day's next one; the timeline follows the playing time.
        PlaybackVideo second = vm.nextVideo(first.getStartMillisecond());
        // Ended on the second clip means the first clip played through into the next.
        await("next clip played", () -> player.getPlaybackState() == Player.STATE_ENDED
                && player.getCurrentMediaItem().mediaId.equals(String.valueOf(second.getStartMillisecond())));
        assertTrue(timeline.currentPlayTime >= second.getStartMillisecond());

        // Computed from the selected time before the click, so the expected clip does not move
        // while the player changes.
        PlaybackVideo previous = vm.previousVideo(vm.selectedTimeMillis.getValue());
        // After the click the player must load that clip, want to play and reach ready.
        activity.binding.controlPanel.previousButton.performClick();
        await("previous clip", () -> player.getCurrentMediaItem().mediaId.equals(String.valueOf(previous.getStartMillisecond()))
                && player.getPlayWhenReady() && player.getPlaybackState() >= Player.STATE_READY);
        // Calls the menu handler directly with the quarter-speed item, as a tap on the popup menu
        // would.
        activity.onMenuItemClick(activity.rateMenu.getMenu().findItem(R.id.menu_rate_quarter));
        assertEquals(0.25f, player.getPlaybackParameters().speed, 0f);

        // Drag the timeline back into the evening before: yesterday's clip plays, the day before it is requested.
        await("settled", () -> !vm.isSeeking() && player.getPlaybackState() == Player.STATE_ENDED);
        PlaybackVideo evening = videos.stream().filter(v -> v.getFilePath().contains(day(-1))).findFirst().get();
        // Drag length in pixels: milliseconds back to 30 s after the evening clip's start, turned
        // into hours, times pixelsPerHour. For example, 7,230,000 ms past the clip start at 100 px
        // per hour gives (7,230,000 − 30,000) / 3,600,000 × 100 = 200 px. A positive x move drags
        // back in time.
        float px = (timeline.currentPlayTime - evening.getStartMillisecond() - 30_000) / 3_600_000f * timeline.pixelsPerHour;
        long t = SystemClock.uptimeMillis();
        // Down, a move 5 s later, and up 10 s later: slow enough to be a drag, not a fling.
        timeline.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
        timeline.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_MOVE, 10 + px, 5, 0));
        timeline.dispatchTouchEvent(MotionEvent.obtain(t, t + 10000, MotionEvent.ACTION_UP, 10 + px, 5, 0));
        // Draws one frame, as the display would after the touch ends.
        timeline.draw(new Canvas(Bitmap.createBitmap(480, 100, Bitmap.Config.ARGB_8888)));
        // The player must reach ready on yesterday's clip, proving the drag crossed midnight into
        // the day before.
        await("yesterday's clip", () -> player.getPlaybackState() >= Player.STATE_READY
                && player.getCurrentMediaItem().mediaId.equals(String.valueOf(evening.getStartMillisecond())));
        Calendar before = Calendar.getInstance();
        before.add(Calendar.DATE, -2);
        // Looks up the key for two days back; the test expects it to be filled once the seek
        // reached yesterday.
        assertTrue(NotificationParams.getInstance().getList(DateUtils.formatDateKey(before.getTimeInMillis())) != null);
    }

    /** A fling of the timeline comes to rest by itself, its slow tail included, and ends the seeking. */
    @Test
    public void timelineFlingComesToRest() {
        // A bare host activity, so the view is tested alone, without the playback screen or the
        // server.
        Activity host = Robolectric.setupActivity(Activity.class);
        ScrollTimelineView timeline = new ScrollTimelineView(host, null);
        // A fixed 480 × 100 size gives the view real bounds for the touches.
        host.setContentView(timeline, new ViewGroup.LayoutParams(480, 100));
        // Lets layout run before any touch arrives.
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // 100 px in 40 ms (2.5 px per ms), fast enough to start a fling; the up event carries the
        // same time as the last move.
        timeline.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 5, 0));
        timeline.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 250, 5, 0));
        timeline.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 200, 5, 0));
        timeline.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200, 5, 0));
        // Right after the lift both flags are set: the fling is running and counts as user
        // seeking.
        assertTrue(timeline.flinging && timeline.userSeeking);
        // Frames as the display runs them: every 16 ms, the timeline is drawn only when it asked to be.
        Canvas frame = new Canvas(Bitmap.createBitmap(480, 100, Bitmap.Config.ARGB_8888));
        // At most 200 frames, 3.2 s of looper time; the loop stops as soon as seeking ends.
        for (int i = 0; i < 200 && timeline.userSeeking; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // computeScroll and draw run only when the view invalidated itself. A fling that stops
            // invalidating before it comes to rest would leave userSeeking set and fail the final
            // assertion.
            if (timeline.isDirty()) {
                timeline.computeScroll();
                timeline.draw(frame);
            }
        }
        assertFalse(timeline.flinging || timeline.userSeeking);
    }

    @Test
    public void muLawRecordingIsReadByTheAppsMatroskaExtractor() {
        // Set before the calendar opens, so the server answers the clip requests with mu-law
        // audio.
        PlaybackCalls.of(nas).mulaw = true;
        PlaybackCalendarFragment[] f = new PlaybackCalendarFragment[1];
        PlaybackVideoActivity activity = (PlaybackVideoActivity) play(calendar(f), f[0]).controller.get();
        ExoPlayer player = activity.getPlaybackViewModel().playerHolder;
        await("ready on the mu-law clip", () -> player.getPlaybackState() == Player.STATE_READY);
        // The first track group's first format must carry the G.711 mu-law MIME type, showing the
        // app's extractor read the audio.
        assertEquals("audio/g711-mlaw", player.getCurrentTracks().getGroups().get(0).getTrackFormat(0).sampleMimeType);
    }

    /** As the app asks it, off the main thread; the NAS's replies arrive on the main thread. */
    static Object recordPath() throws Exception {
        // runBlocking runs on a separate thread because the fetch waits for replies delivered on
        // the main looper. Blocking the main thread here would stall both.
        java.util.concurrent.FutureTask<Object> task = new java.util.concurrent.FutureTask<>(() -> BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE, (scope, cont) -> RecordPathFetcherKt.fetchRecordPath(scope, (kotlin.coroutines.Continuation) cont)));
        new Thread(task).start();
        while (!task.isDone()) AppStart.settle();
        // Returns the ApiSuccess or ApiError result; an exception inside the task comes back
        // wrapped by get.
        return task.get();
    }

    @Test
    public void recordingsFolderIsTheRecordShare() throws Exception {
        Object result = recordPath();
        // The success data pairs an availability flag with the record directory.
        assertEquals(new kotlin.Pair<>(true, "/Surveillance"), ((ApiSuccess) result).getData());
    }

    @Test
    public void movingRecordsFolderPlaysFromTheStreamInstead() throws Exception {
        // With the volume reported as moving, the path fetch fails with code 9306, yet the day
        // still opens.
        PlaybackCalls.of(nas).volumeStatus = "moving";
        Object result = recordPath();
        assertEquals(9306, ((ApiError) result).getCode());
        PlaybackCalendarFragment[] f = new PlaybackCalendarFragment[1];
        PlaybackVideoActivity activity = (PlaybackVideoActivity) play(calendar(f), f[0]).controller.get();
        // A default of true means false here proves the extra was set to false.
        assertFalse(activity.getIntent().getBooleanExtra("BUNDLE_SURVEILLANCE_FOLDER_AVAILABLE", true));
        assertNull(activity.getIntent().getStringExtra("BUNDLE_RECORD_DIRECTORY"));
        ExoPlayer player = activity.getPlaybackViewModel().playerHolder;
        await("ready from the stream", () -> player.getPlaybackState() >= Player.STATE_READY);
        // Without the record folder, the clip comes from the stream endpoint instead of the file
        // download.
        assertTrue(player.getCurrentMediaItem().localConfiguration.uri.toString().contains("nvr/common/PbMkvStream.cgi"));
    }

    @Test
    public void dayWithoutRecordingsShowsTheRecordListError() {
        PlaybackCalendarFragment[] f = new PlaybackCalendarFragment[1];
        AppStart.Screen main = calendar(f);
        // Position 1 is the second camera, "Garage", which has no recording today.
        f[0].binding.cameraSpinner.setSelection(1);
        await("Garage loaded", () -> "Garage".equals(f[0].cameraName)
                && f[0].binding.progressBar.getVisibility() != android.view.View.VISIBLE);
        assertFalse(f[0].getPlaybackViewModel().recordDays.getValue().contains(day(0)));
        // Null from play means no activity was started.
        assertNull(play(main, f[0]));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The error dialog's message carries the error code in parentheses.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("(9307)"));
    }

    @Test
    public void previousMonthLoadsItsRecordedDays() {
        PlaybackCalendarFragment[] f = new PlaybackCalendarFragment[1];
        calendar(f);
        f[0].binding.calendarPrevious.performClick();
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        // The key for the 15th of last month, e.g. "yyyyMM" of last month followed by "15".
        String day15 = new SimpleDateFormat("yyyyMM", Locale.US).format(last.getTime()) + "15";
        await("previous month's days", () -> f[0].getPlaybackViewModel().recordDays.getValue().contains(day15));
        // Calendar.MONTH counts from 0 while month counts from 1, so January gives 0 + 1 = 1.
        assertEquals(last.get(Calendar.MONTH) + 1, f[0].month);
    }
}

