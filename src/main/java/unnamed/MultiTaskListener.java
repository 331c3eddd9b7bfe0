/*
 * One class implements many single-method listener and callback interfaces. Each method casts the
 * stored target to the type it needs, and some methods branch on kind. The constructor fixes kind
 * and target, so an instance serves one role, and calling a method that expects a different target
 * type fails with a ClassCastException. The roles cover codec matching, event-store database
 * upkeep, main-thread posting, activity results and menu clicks, calendar month changes, window
 * insets, video frame forwarding and playback error handling.
 */
package unnamed;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.SwitchCompat;

import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.event.EventFilterActivity;
import com.velveza.aisecure.plus.event.EventFilterResultActivity;
import com.velveza.aisecure.plus.event.notification.data.NotificationEventData;
import com.velveza.aisecure.plus.setting.SettingActivity;
import com.haibin.calendarview.CalendarView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ScheduledFuture;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;

public final class MultiTaskListener implements ItemScorer, androidx.core.util.Consumer, FrameEmitter, CallableTask,
        CalendarView.OnMonthChangeListener, androidx.appcompat.widget.Toolbar.OnMenuItemClickListener,
        android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener, androidx.activity.result.ActivityResultCallback,
        EventClickListener, MainThreadPoster, LifecycleHandler, androidx.core.view.OnApplyWindowInsetsListener, VideoSink, PendingTask.CompleteListener,
        com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener, PlaybackAPIListener {
    /**
     * Selects the branch in methods that serve several roles; methods without a switch ignore it.
     */
    public final int kind;
    /**
     * Each method casts this to its own expected type, so the creator must pair it with a matching
     * kind.
     */
    public final Object target;

    public MultiTaskListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Scores a codec against the Format held as target. It returns 1 only when the codec's mime
     * type equals the format's sample mime type or its alternative mime type, and the codec both
     * supports and is compatible with the format; otherwise it returns 0.
     */
    @Override
    public int matchScore(Object obj) {
        androidx.media3.common.Format format = (androidx.media3.common.Format) target;
        CodecInfo codecInfo = (CodecInfo) obj;
        String mimeType = codecInfo.mimeType;
        if (!mimeType.equals(format.sampleMimeType) && !mimeType.equals(CodecUtil.alternativeMimeType(format))) {
            return 0;
        }
        if (codecInfo.isFormatSupported(format, false) && codecInfo.isCompatible(format)) {
            return 1;
        }
        return 0;
    }

    /**
     * Forwards each DataChunk to the ChunkListener held as target.
     */
    @Override
    public void accept(Object obj) {
        ((ChunkListener) this.target).onChunk((DataChunk) obj);
    }

    /**
     * Kind 8 takes the SampleOutput array from a DataHolder's items and uses consume; every other
     * kind takes it from a UserDataReader's outputs and uses consumeUserData.
     */
    @Override
    public void drawFrames(long timeUs, BoundedQueue queue) {
        switch (this.kind) {
            case 8:
                FrameUtils.consume(timeUs, queue, (SampleOutput[]) ((DataHolder) this.target).items);
                return;
            default:
                FrameUtils.consumeUserData(timeUs, queue, (SampleOutput[]) ((UserDataReader) this.target).outputs);
                return;
        }
    }

    @Override
    public Object runDatabaseTask() {
        switch (this.kind) {
            // Kind 18 reads every log_event_dropped row inside a transaction. tryWithCursor hands
            // the cursor to a CursorHandler built with the map, the DataHolder and 5, and returns
            // its result cast to ClientMetrics.
            case 18:
                {
                    EventStore store = (EventStore) (ClientMetricsLoader) this.target;
                    // The holder starts with null start and end, an empty item list and an empty
                    // label before the handler gets it.
                    DataHolder droppedEvents = new DataHolder();
                    droppedEvents.start = null;
                    droppedEvents.items = new ArrayList<>();
                    droppedEvents.end = null;
                    droppedEvents.label = "";
                    HashMap map = new HashMap<>();
                    SQLiteDatabase database = store.getDatabase();
                    database.beginTransaction();
                    ClientMetrics metrics;
                    try {
                        metrics = (ClientMetrics) EventStore.tryWithCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                                new String[0]), new CursorHandler(store, map, droppedEvents, 5));
                        // The transaction is marked successful only after the query and handler
                        // return without throwing; endTransaction in finally then commits, or
                        // rolls back if an exception skipped this line.
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    return metrics;
                }
            case 19:
                {
                    EventStore store = (EventStore) (EventCleaner) this.target;
                    // Kind 19 removes events older than cleanUpAgeMs; for example, a time of
                    // 1,000,000 and cleanUpAgeMs of 600,000 give a cutoff of 400,000, and every
                    // row with timestamp_ms below it is removed.
                    long cutoff = store.clock.getTime() - store.config.cleanUpAgeMs;
                    SQLiteDatabase database = store.getDatabase();
                    database.beginTransaction();
                    int deletedRows;
                    try {
                        String[] selection = {String.valueOf(cutoff)};
                        // Before deleting, the old events are counted per transport_name and each
                        // count is recorded as dropped with MESSAGE_TOO_OLD. The count and the
                        // delete share one transaction and the same cutoff, so the recorded
                        // numbers match the deleted rows.
                        Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                                selection);
                        try {
                            while (cursor.moveToNext()) {
                                int count = cursor.getInt(0);
                                String transportName = cursor.getString(1);
                                store.recordLogEventDropped(count, DropReason.MESSAGE_TOO_OLD, transportName);
                            }
                        } finally {
                            // The cursor is closed even if recording a count throws, and the
                            // transaction then rolls back.
                            cursor.close();
                        }
                        deletedRows = database.delete("events", "timestamp_ms < ?", selection);
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    // Returns the number of deleted event rows, boxed as an Integer.
                    return deletedRows;
                }
            case 20:
                {
                    // Kind 20 clears all dropped-event counts and stores the current time as
                    // last_metrics_upload_ms in one transaction, so both changes commit together
                    // or neither does.
                    EventStore store = (EventStore) ((MetricsUploader) this.target).eventStore;
                    SQLiteDatabase database = store.getDatabase();
                    database.beginTransaction();
                    try {
                        database.compileStatement("DELETE FROM log_event_dropped").execute();
                        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
                                .execute();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    return null;
                }
            default:
                {
                    // Any other kind gets a list of TransportInfo from the event store through
                    // runInTransaction with IndexedFunction 16, then schedules each one on the
                    // work scheduler with 1 and false.
                    EventScheduler scheduler = (EventScheduler) this.target;
                    for (TransportInfo item : (Iterable<TransportInfo>) ((EventStore) scheduler.eventStore).runInTransaction(new IndexedFunction(16))) {
                        scheduler.workScheduler.schedule(item, 1, false);
                    }
                    return null;
                }
        }
    }

    /**
     * Runs when SettingActivity gets a result back, whatever the result holds. If notification
     * permission is now granted, the setting is applied first; the switch is then set from
     * getApplyEnableNotification.
     */
    @Override
    public void onActivityResult(Object obj) {
        SettingActivity activity = (SettingActivity) this.target;
        ActivityResult result = (ActivityResult) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "it");
        if (ViewModelExtras.hasNotificationPermission(activity)) {
            activity.applyNotificationSetting(true);
        }
        SettingBinding binding = activity.mBinding;
        // mBinding must be set before a result arrives; otherwise the Kotlin
        // uninitialized-property exception is thrown.
        if (binding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        ((SwitchCompat) binding.notificationSwitch).setChecked(activity.getApplyEnableNotification());
    }

    /**
     * Posts an IndexedRunnable to the main thread. Kind 10 uses index 5 with a LoadCallback
     * target; kind 11 uses 6 and any other kind uses 7, both with a RefreshCallback target. A
     * Handler on the main looper is created for each call, so the caller may be on any thread.
     */
    @Override
    public void postTask() {
        switch (this.kind) {
            case 10:
                {
                    LoadCallback callback = (LoadCallback) this.target;
                    new Handler(Looper.getMainLooper()).post(new IndexedRunnable(5, callback));
                    return;
                }
            case 11:
                {
                    RefreshCallback callback = (RefreshCallback) this.target;
                    new Handler(Looper.getMainLooper()).post(new IndexedRunnable(6, callback));
                    return;
                }
            default:
                {
                    RefreshCallback callback = (RefreshCallback) this.target;
                    new Handler(Looper.getMainLooper()).post(new IndexedRunnable(7, callback));
                    return;
                }
        }
    }

    @Override
    public void openPushUrl(NotificationEventData notificationEventData) {
        EventFilterResultActivity activity = (EventFilterResultActivity) this.target;
        String pushUrl = notificationEventData.getPushUrl();
        // A null or empty push URL does nothing. Otherwise a coroutine is launched in the scope of
        // the activity's EventViewModel to run PushUrlTask, which reports back through an
        // ActionHandler built from 3, the activity and the event.
        if (pushUrl != null && pushUrl.length() != 0) {
            EventViewModel viewModel = new androidx.lifecycle.ViewModelProvider(activity).get(EventViewModel.class);
            ActionHandler handler = new ActionHandler(3, activity, notificationEventData);
            kotlinx.coroutines.CoroutineScope scope = androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel);
            kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
            kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PushUrlTask(viewModel, (first, second) -> handler.invoke(first, second), null));
        }
    }

    // Replaces the observer list with a copy lacking the first occurrence of the target.
    public void removeFromPending() {
        ApplyObserver observer = (ApplyObserver) this.target;
        // The observer list is read and replaced under SnapshotRegistry.lock, so two removals
        // taken under that lock cannot both copy the old list and lose one another's change.
        synchronized (SnapshotRegistry.lock) {
            Object observers = SnapshotRegistry.applyObservers;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(observers, "<this>");
            // The copy is sized from the old list, or 10 when that is not a Collection.
            ArrayList list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault((Iterable) observers, 10));
            Iterator iterator = ((Iterable) observers).iterator();
            boolean removed = false;
            while (iterator.hasNext()) {
                Object element = iterator.next();
                boolean keep = true;
                // Only the first match is dropped; for example, observers [a, b, a] with target a
                // become [b, a], and a missing target leaves an equal copy.
                if (!removed && kotlin.jvm.internal.Intrinsics.areEqual(element, observer)) {
                    removed = true;
                    keep = false;
                }
                if (keep) {
                    list.add(element);
                }
            }
            // A new list is assigned rather than the old one edited, so code still holding the old
            // list sees it unchanged.
            SnapshotRegistry.applyObservers = list;
        }
    }

    /**
     * Ignores the finished task passed in and acts on the target. Kind 23 completes the wakeful
     * Intent through WakeLockHolder, kind 24 sets the target PendingTask's result to null, and any
     * other kind cancels the target ScheduledFuture without interrupting it if it is running.
     */
    @Override
    public void onComplete(PendingTask task) {
        switch (this.kind) {
            case 23:
                com.google.firebase.messaging.WakeLockHolder.completeWakefulIntent((Intent) this.target);
                return;
            case 24:
                ((PendingTask) this.target).setResult(null);
                return;
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }

    /**
     * Passes each frame this sink receives straight to the target VideoSource's capturer observer,
     * as if that source had captured it.
     */
    @Override
    public void onFrame(VideoFrame videoFrame) {
        ((VideoSource) this.target).getCapturerObserver().onFrameCaptured(videoFrame);
    }

    /**
     * Only the apply item does anything: it builds an event-type mask and a date from the screen
     * and opens EventFilterResultActivity. The method returns false in every case, so the click is
     * reported as not consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem it) {
        EventFilterActivity activity = (EventFilterActivity) this.target;
        if (it.getItemId() == R.id.menu_apply) {
            // Each read rechecks activity.binding in the Kotlin lateinit way and throws if it was
            // never set.
            EventSearchBinding binding = activity.binding;
            if (binding == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                throw null;
            }
            boolean alertEvent = ((SwitchCompat) binding.alertSwitch).isChecked();
            binding = activity.binding;
            if (binding == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                throw null;
            }
            boolean motionEvent = ((SwitchCompat) binding.motionSwitch).isChecked();
            binding = activity.binding;
            if (binding == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                throw null;
            }
            boolean lprEvent = ((SwitchCompat) binding.lprSwitch).isChecked();
            binding = activity.binding;
            if (binding == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                throw null;
            }
            // Indexes 3 to 5 are always false, so the custom switch maps to index 6.
            boolean[] booleans = {alertEvent, motionEvent, lprEvent, false, false, false, ((SwitchCompat) binding.customSwitch).isChecked()};
            // Each checked switch sets the bit at its index.
            int eventType = 0;
            for (int index = 0; index < 7; index++) {
                if (booleans[index]) {
                    // For example, alert and custom checked gives 2^0 + 2^6 = 1 + 64 = 65; the
                    // float power is exact for these small exponents.
                    eventType += (int) (float) Math.pow(2.0F, index);
                }
            }
            int year = activity.selectedYear;
            int month = activity.selectedMonth;
            int day = activity.selectedDay;
            String date;
            // Only a plausible date is formatted: year at least 0, month 1 to 12 and day 1 to 31;
            // otherwise an empty string is sent. Calendar is lenient by default, so a day past the
            // month's end, such as April 31, rolls into the next month.
            if (year >= 0 && month > 0 && month <= 12 && day > 0 && day <= 31) {
                // Locale.US keeps the formatted digits ASCII whatever the device locale is.
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Calendar calendar = Calendar.getInstance(Locale.getDefault());
                calendar.clear();
                // Calendar months start at zero, hence month - 1.
                calendar.set(year, month - 1, day);
                date = formatter.format(calendar.getTime());
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(date, "format(...)");
            } else {
                date = "";
            }
            Intent intent = new Intent(activity, EventFilterResultActivity.class);
            intent.putExtra("BUNDLE_CAMERA_NAME", activity.cameraName);
            intent.putExtra("bundle_date", date);
            // The mask travels as a string, for example "65".
            intent.putExtra("bundle_event_type", String.valueOf(eventType));
            activity.startActivity(intent);
        }
        return false;
    }

    /**
     * Stores the shown year and month on the fragment, sets the visibility of both arrow buttons,
     * then refreshes the title and starts playback.
     */
    @Override
    public void onMonthChange(int year, int month) {
        PlaybackCalendarFragment fragment = (PlaybackCalendarFragment) this.target;
        fragment.year = year;
        fragment.month = month;
        FragmentPlaybackBinding binding = fragment.binding;
        if (binding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        int curYear = ((CalendarView) binding.calendarView).getCurYear();
        binding = fragment.binding;
        if (binding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        int curMonth = ((CalendarView) binding.calendarView).getCurMonth();
        // The next-month button hides only when the shown month is the calendar's current month.
        if (year == curYear && month == curMonth) {
            binding = fragment.binding;
            if (binding == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                throw null;
            }
            binding.nextMonthButton.setVisibility(View.INVISIBLE);
        } else {
            binding = fragment.binding;
            if (binding == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                throw null;
            }
            binding.nextMonthButton.setVisibility(View.VISIBLE);
        }
        // January 1970 counts as the earliest month, so the previous-month button hides there.
        if (year == 1970 && month == 1) {
            binding = fragment.binding;
            if (binding == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                throw null;
            }
            ((ImageView) binding.prevMonthButton).setVisibility(View.INVISIBLE);
        } else {
            binding = fragment.binding;
            if (binding == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                throw null;
            }
            ((ImageView) binding.prevMonthButton).setVisibility(View.VISIBLE);
        }
        fragment.updateMonthTitle();
        fragment.startPlayback();
    }

    /**
     * The search bar can take focus in touch mode only while touch exploration is on.
     */
    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        View searchBar = (View) this.target;
        searchBar.setFocusableInTouchMode(enabled);
    }

    @Override
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets) {
        InsetsTracker tracker = (InsetsTracker) this.target;
        ArrayList groups = tracker.groups;
        androidx.core.graphics.Insets systemInsets = androidx.core.graphics.Insets.max(insets.getInsets(519), insets.getInsets(64));
        androidx.core.graphics.Insets ignoringVisibility = androidx.core.graphics.Insets.max(insets.getInsetsIgnoringVisibility(519), insets.getInsetsIgnoringVisibility(64));
        // Each inset set takes, per edge, the larger of two types. The tracker is updated and its
        // groups walked only when the visible or ignoring-visibility result differs from the
        // stored one.
        if (!systemInsets.equals(tracker.insets) || !ignoringVisibility.equals(tracker.ignoringVisibilityInsets)) {
            tracker.insets = systemInsets;
            tracker.ignoringVisibilityInsets = ignoringVisibility;
            for (int index = groups.size() - 1; index >= 0; index--) {
                ArrayList listeners = ((InsetsListenerGroup) groups.get(index)).listeners;
                int last = listeners.size() - 1;
                if (last >= 0) {
                    throw ListErrors.elementError(last, listeners);
                }
            }
        }
        // The insets are returned as received, so nothing is consumed here.
        return insets;
    }

    /** Kind 1: a tab of MainActivity's bottom navigation was picked (target MainActivity). */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        ((com.velveza.aisecure.plus.MainActivity) this.target).selectTab(item);
        // Returning true shows the picked item as selected.
        return true;
    }

    /**
     * Kind 14 (target SingleChannelFragment): when its stream failed (4) or cannot be decoded (0),
     * a zoomed picture goes back to 1.0 so that the error text shows and the pager swipes again.
     */
    @Override
    public void onPlaybackEvent(int type) {
        if (this.kind != 14 || (type != 0 && type != 4)) {
            return;
        }
        SingleChannelFragment fragment = (SingleChannelFragment) this.target;
        // When the panel or its texture view is missing, nothing is reset.
        if (fragment.channelPanel == null || fragment.channelPanel.textureView == null) {
            return;
        }
        com.velveza.aisecure.plus.playback.component.PlaybackTextureView view = fragment.channelPanel.textureView;
        // The listener's scale and scaleRatio are reset along with the drawn scale and
        // translation, so the stored zoom state matches what is shown.
        view.scaleListener.scale = 1.0f;
        view.scaleRatio = 1.0f;
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        view.touchStartY = 0;
        // When the static pager is null, only the view is reset.
        if (LiveViewFragment.viewPager != null) {
            LiveViewFragment.viewPager.setUserInputEnabled(true);
        }
    }
}
