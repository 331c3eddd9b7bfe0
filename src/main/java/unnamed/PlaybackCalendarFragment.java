/*
 * Lets the user pick a camera and a day, then asks PlaybackCalendarViewModel to play or fetch the
 * recordings for that pair. onCreateView binds the views, sets year, month and day to today,
 * limits the calendar to 1970 through today, attaches the listeners and starts a coroutine that
 * loads the camera list. The fields year, month, day and cameraName hold the current choice, and
 * onClick reads them to open the date picker, reset, page the calendar or request playback. A
 * visible progress bar acts as a busy flag: onClick ignores taps while it shows, and showError
 * hides it. Two ConstraintSets, chosen by orientation, switch the layout at creation and on
 * configuration change.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.transition.TransitionManager;
import androidx.viewbinding.ViewBindings;

import com.velveza.aisecure.plus.R;
import com.haibin.calendarview.CalendarView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Playback settings: camera, date and calendar selection.
 */
public final class PlaybackCalendarFragment extends Fragment implements View.OnClickListener {

    /**
     * Resolves PlaybackCalendarViewModel lazily on first getValue; all reads in this class go
     * through getPlaybackViewModel.
     */
    public final ViewModelLazy playbackViewModel$delegate;
    /**
     * Resolves DeviceViewModel lazily from its own owner lazy, built in the constructor separately
     * from the playback one.
     */
    public final ViewModelLazy deviceViewModel$delegate;
    /**
     * Set back to true by resetToToday.
     */
    public boolean firstLoad = true;
    /**
     * Stays -1 until onCreateView fills it with today's date.
     */
    public int year = -1;
    /**
     * One-based month: for March, Calendar.MONTH is 2, so this holds 3. The date picker and
     * updateMonthTitle subtract 1 before handing it to Calendar APIs.
     */
    public int month = -1;
    public int day = -1;
    /**
     * "--" is the placeholder for no camera; startPlayback and the play button do nothing while it
     * holds this value.
     */
    public String cameraName = "--";
    public FragmentPlaybackBinding binding;
    /**
     * Cloned once from the landscape layout resource and kept across view recreation because of
     * the null check in onCreateView.
     */
    public ConstraintSet landscapeConstraints;
    /**
     * Cloned once from the first inflated root, so it captures the portrait constraints before any
     * landscape set has been applied.
     */
    public ConstraintSet portraitConstraints;
    /** Fragment tag used when the calendar is added to a container. */
    public static final String TAG = "PlaybackCalendarFragment";

    /**
     * Nothing is resolved here; each ViewModelLazy only creates its view model on first access.
     * The owner lazies use LazyThreadSafetyMode.NONE, so first access has no locking and is
     * expected on a single thread.
     */
    public PlaybackCalendarFragment() {
        final FragmentOwnerProvider ownerProvider = new FragmentOwnerProvider(this, 0);
        final Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new LambdaWrapper(23, ownerProvider));

        this.playbackViewModel$delegate = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(PlaybackCalendarViewModel.class),
                new StoreOrExtrasProducer(ownerLazy, 6),
                new ViewModelProducer(this, ownerLazy, 1),
                new StoreOrExtrasProducer(ownerLazy, 7)
        );

        final FragmentOwnerProvider deviceOwnerProvider = new FragmentOwnerProvider(this, 1);
        final Lazy deviceOwnerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new LambdaWrapper(24, deviceOwnerProvider));

        this.deviceViewModel$delegate = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(DeviceViewModel.class),
                new StoreOrExtrasProducer(deviceOwnerLazy, 8),
                new ViewModelProducer(this, deviceOwnerLazy, 0),
                new StoreOrExtrasProducer(deviceOwnerLazy, 9)
        );
    }

    /**
     * Hides the progress bar so onClick accepts taps again, then shows the error dialog. It reads
     * binding, so it must only run after onCreateView.
     */
    public static final void showError(final PlaybackCalendarFragment fragment, final int code, final String message) {
        final FragmentPlaybackBinding fragmentPlaybackBinding = fragment.binding;
        fragmentPlaybackBinding.progressBar.setVisibility(View.GONE);
        ErrorDialogs.show(fragment.getActivity(), code, message);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container attaches the view once the fragment returns it.
        View view = inflater.inflate(R.layout.fragment_playback, container, false);

        // id always holds the last looked-up resource, so the throw at the end can name the first
        // view that was missing.
        int id = R.id.bottom_layout;
        // Any missing child breaks out of this labeled block and falls through to the exception;
        // only a complete layout reaches the return inside it.
        missingView:
        {
            ConstraintLayout bottom_layout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (bottom_layout == null) {
                break missingView;
            }

            id = R.id.calendar_layout;
            ConstraintLayout calendar_layout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (calendar_layout == null) {
                break missingView;
            }

            id = R.id.calendar_next;
            ImageView calendar_next = (ImageView) ViewBindings.findChildViewById(view, id);
            if (calendar_next == null) {
                break missingView;
            }

            id = R.id.calendar_previous;
            ImageView calendar_prev = (ImageView) ViewBindings.findChildViewById(view, id);
            if (calendar_prev == null) {
                break missingView;
            }

            id = R.id.calendar_title;
            TextView calendar_title = (TextView) ViewBindings.findChildViewById(view, id);
            if (calendar_title == null) {
                break missingView;
            }

            id = R.id.calendar_view;
            CalendarView calendar_view = (CalendarView) ViewBindings.findChildViewById(view, id);
            if (calendar_view == null) {
                break missingView;
            }

            id = R.id.camera_layout;
            ConstraintLayout camera_layout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (camera_layout == null) {
                break missingView;
            }

            id = R.id.camera_spinner;
            AppCompatSpinner camera_spinner = (AppCompatSpinner) ViewBindings.findChildViewById(view, id);
            if (camera_spinner == null) {
                break missingView;
            }

            id = R.id.camera_title;
            TextView camera_title = (TextView) ViewBindings.findChildViewById(view, id);
            if (camera_title == null) {
                break missingView;
            }

            id = R.id.date;
            TextView date = (TextView) ViewBindings.findChildViewById(view, id);
            if (date == null) {
                break missingView;
            }

            id = R.id.date_layout;
            ConstraintLayout date_layout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (date_layout == null) {
                break missingView;
            }

            id = R.id.date_title;
            TextView date_title = (TextView) ViewBindings.findChildViewById(view, id);
            if (date_title == null) {
                break missingView;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider == null) {
                break missingView;
            }

            id = R.id.play;
            Button play = (Button) ViewBindings.findChildViewById(view, id);
            if (play == null) {
                break missingView;
            }

            // The layout's top element must be a ConstraintLayout, otherwise this cast throws
            // ClassCastException.
            final ConstraintLayout root = (ConstraintLayout) view;

            id = R.id.progressbar;
            ProgressBar progressbar = (ProgressBar) ViewBindings.findChildViewById(view, id);
            if (progressbar == null) {
                break missingView;
            }

            id = R.id.reset_icon;
            ImageView reset_icon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (reset_icon == null) {
                break missingView;
            }

            id = R.id.scroll;
            ScrollView scroll = (ScrollView) ViewBindings.findChildViewById(view, id);
            if (scroll == null) {
                break missingView;
            }

            id = R.id.settings_layout;
            ConstraintLayout settings_layout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (settings_layout == null) {
                break missingView;
            }

            id = R.id.space;
            Space space = (Space) ViewBindings.findChildViewById(view, id);
            if (space == null) {
                break missingView;
            }

            id = R.id.vertical_guideline_57;
            Guideline vertical_guideline_57 = (Guideline) ViewBindings.findChildViewById(view, id);
            if (vertical_guideline_57 == null) {
                break missingView;
            }

            // Some looked-up views, such as calendar_layout, camera_title, date_title, scroll,
            // settings_layout, space and the guideline, are only checked for presence and are not
            // kept in the binding.
            binding = new FragmentPlaybackBinding(
                    root,
                    bottom_layout,
                    calendar_next,
                    calendar_prev,
                    calendar_title,
                    calendar_view,
                    camera_layout,
                    camera_spinner,
                    date,
                    date_layout,
                    divider,
                    play,
                    progressbar,
                    reset_icon
            );

            // Each call to Calendar.getInstance reads the current time again, and the month is
            // made one-based.
            year = Calendar.getInstance().get(Calendar.YEAR);
            month = Calendar.getInstance().get(Calendar.MONTH) + 1;
            day = Calendar.getInstance().get(Calendar.DATE);

            // The calendar opens on the current month and its range ends today, so there is no
            // later month to move to.
            binding.calendarNext.setVisibility(View.INVISIBLE);
            updateDateTitle();
            updateMonthTitle();
            // Shows only the placeholder until LoadCamerasCoroutine supplies the real camera list.
            setCameraList(Collections.singletonList("--"));

            ((CalendarView) binding.calendarView).setRange(
                    1970, 1, 1,
                    Calendar.getInstance().get(Calendar.YEAR),
                    Calendar.getInstance().get(Calendar.MONTH) + 1,
                    Calendar.getInstance().get(Calendar.DATE)
            );

            ((CalendarView) binding.calendarView).setOnCalendarSelectListener(new CalendarSelectListener(this));
            ((CalendarView) binding.calendarView).setOnMonthChangeListener(new MultiTaskListener(5, this));

            // Cloned from the freshly inflated root; the null check keeps the first clone when the
            // view is recreated.
            if (portraitConstraints == null) {
                portraitConstraints = new ConstraintSet();
                portraitConstraints.clone(binding.root);
            }
            if (landscapeConstraints == null) {
                landscapeConstraints = new ConstraintSet();
                landscapeConstraints.clone(getContext(), R.layout.fragment_playback_landscape);
            }

            // 1 is Configuration.ORIENTATION_PORTRAIT; every other value, including undefined,
            // takes the landscape layout.
            if (getResources().getConfiguration().orientation == 1) {
                applyPortraitLayout();
            } else {
                applyLandscapeLayout();
            }

            // All six clickable views share this fragment's onClick, which dispatches on which
            // view was tapped.
            binding.cameraLayout.setOnClickListener(this);
            ((ConstraintLayout) binding.dateLayout).setOnClickListener(this);
            ((ImageView) binding.resetIcon).setOnClickListener(this);
            ((ImageView) binding.calendarPrevious).setOnClickListener(this);
            binding.calendarNext.setOnClickListener(this);
            ((Button) binding.play).setOnClickListener(this);

            // Runs in the fragment's lifecycle scope, so it is cancelled when the fragment is
            // destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadCamerasCoroutine(this, null));

            return binding.root;
        }
        // Reached only through a break above; getResourceName turns the numeric id into its
        // resource name for the message.
        String noId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(noId));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Showing the bar blocks onClick until it is hidden again, as showError does.
        binding.progressBar.setVisibility(View.VISIBLE);
        // Creates the view model if it does not exist yet.
        getPlaybackViewModel();
        CameraCapabilities.getInstance().release();
    }

    /**
     * Does not change year, month or day itself; callers set them first, as the reset branch of
     * onClick does. It then refreshes both titles and scrolls the calendar to that day.
     */
    public final void resetToToday() {
        firstLoad = true;
        updateDateTitle();
        updateMonthTitle();
        ((CalendarView) binding.calendarView).scrollToCalendar(year, month, day);
    }

    public final void applyLandscapeLayout() {
        // Starting the transition before applyTo lets the constraint change animate instead of
        // jumping.
        TransitionManager.beginDelayedTransition(binding.root, null);
        if (landscapeConstraints != null) {
            landscapeConstraints.applyTo(binding.root);
        }
        // getContext is null when the fragment is detached; in that case only the constraints
        // change and the background keeps its colour.
        final Context context = getContext();
        if (context != null) {
            final int color = context.getColor(R.color.playbackSettingsBackgroundColor);
            binding.bottomLayout.setBackgroundColor(color);
        }
    }

    /**
     * Mirror of applyLandscapeLayout, using the portrait constraints and playbackBackgroundColor.
     */
    public final void applyPortraitLayout() {
        TransitionManager.beginDelayedTransition(binding.root, null);
        if (portraitConstraints != null) {
            portraitConstraints.applyTo(binding.root);
        }
        final Context context = getContext();
        if (context != null) {
            final int color = context.getColor(R.color.playbackBackgroundColor);
            binding.bottomLayout.setBackgroundColor(color);
        }
    }

    /**
     * The first call creates the view model through the delegate, and later calls return the same
     * instance.
     */
    public final PlaybackCalendarViewModel getPlaybackViewModel() {
        return (PlaybackCalendarViewModel) playbackViewModel$delegate.getValue();
    }

    /**
     * Loads the records of the selected month on the IO dispatcher in the view model's scope, so
     * the work is not tied to the fragment's view. The fields are copied into locals so the
     * coroutine gets the values as they were at call time.
     */
    public final void startPlayback() {
        if (!"--".equals(cameraName)) {
            binding.progressBar.setVisibility(View.VISIBLE);

            final PlaybackCalendarViewModel playbackViewModel = getPlaybackViewModel();
            final String camName = cameraName;
            final int year = this.year;
            final int month = this.month;

            if (year > 0 && month > 0) {
                BuildersKt.launch(
                        ViewModelKt.getViewModelScope(playbackViewModel),
                        Dispatchers.getIO(),
                        CoroutineStart.DEFAULT,
                        new LoadRecordsCoroutine(playbackViewModel, camName, year, month, null)
                );
            }
        }
    }

    /**
     * A null or empty list is replaced by a single "--" entry, so the spinner always has at least
     * one item to select.
     */
    public final void setCameraList(List<String> cameras) {
        List<String> right = cameras;
        if (cameras != null) {
            if (!cameras.isEmpty()) {
                right = cameras;
            } else {
                right = Collections.singletonList("--");
            }
        } else {
            right = Collections.singletonList("--");
        }

        // Uses a custom layout for the collapsed row and the platform dropdown layout for the open
        // list.
        final ArrayAdapter arrayAdapter = new ArrayAdapter(requireContext(), R.layout.spinner_camera_name_textview, (List) right);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ((AppCompatSpinner) binding.cameraSpinner).setAdapter(arrayAdapter);
        ((AppCompatSpinner) binding.cameraSpinner).setOnItemSelectedListener(new SpinnerSelectionListener(2, this));
        // indexOf returns -1 when cameraName is not in the list, and Math.max then selects the
        // first entry. For example, with [A, B] and cameraName "--", idx is -1 and selection 0 is
        // used.
        final int idx = right.indexOf(cameraName);
        ((AppCompatSpinner) binding.cameraSpinner).setSelection(Math.max(idx, 0));
    }

    /**
     * Leaves the title empty unless year is at least 0 and month lies between 1 and 12. Otherwise
     * it formats the month with a pattern chosen by the default language, for example "MMMM yyyy"
     * giving the month name followed by the year.
     */
    public final void updateMonthTitle() {
        String monthTitle = "";
        final int year = this.year;
        final int month = this.month;
        if (year >= 0) {
            if ((month > 0) && (1 <= month && month < 13)) {
                String pattern = "MMMM yyyy";
                String lcl = Locale.getDefault().getLanguage();
                if (lcl != null && !lcl.isEmpty()) {
                    // Passing the code through Locale normalises it before it is compared in the
                    // switch.
                    lcl = new Locale(lcl).getLanguage();

                    switch (lcl) {
                        case "ru":
                            pattern = "MMMM yyyy г.";
                            break;

                        case "ko":
                            pattern = "yyyy년 MMMM";
                            break;

                        case "ja":
                        case "zh":
                            pattern = "yyyy年 MMMM";
                            break;

                        case "hu":
                            pattern = "yyyy MMMM";
                            break;

                        default:
                            pattern = "MMMM yyyy";
                    }
                }

                DateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
                Calendar calen = Calendar.getInstance(Locale.getDefault());

                // clear resets the other fields, so the day becomes 1 and the time midnight.
                // Without this, today's day, such as the 31st, could roll the date into the next
                // month for a shorter month.
                calen.clear();
                calen.set(Calendar.YEAR, year);
                calen.set(Calendar.MONTH, month - 1);

                monthTitle = formatter.format(calen.getTime());
            }
        }
        // Always called, so invalid input clears any previous title.
        binding.calendarTitle.setText(monthTitle);
    }

    /**
     * Writes the stored day, formatted by DateUtils, into the date field.
     */
    public final void updateDateTitle() {
        final String date = DateUtils.formatDate(year, month, day);
        binding.date.setText(date);
    }

    @Override
    public final void onClick(View view) {
        // Taps are ignored while an operation shows the progress bar.
        if (binding.progressBar.getVisibility() == View.VISIBLE) {
            return;
        }

        FragmentPlaybackBinding fragmentPlaybackBinding = binding;
        // Tapping the whole camera row opens the spinner's dropdown.
        if (view.equals(fragmentPlaybackBinding.cameraLayout)) {
            ((AppCompatSpinner) fragmentPlaybackBinding.cameraSpinner).performClick();
            return;
        }

        fragmentPlaybackBinding = binding;
        if (view.equals(fragmentPlaybackBinding.dateLayout)) {
            // getActivity is null when the fragment is detached; then no picker opens.
            final Context context = getActivity();
            if (context != null) {
                // DatePickerDialog takes a zero-based month, hence month - 1; DatePickerListener
                // receives the chosen date.
                final DatePickerDialog picker = new DatePickerDialog(requireActivity(), new DatePickerListener(1, this), year, month - 1, day);

                // The bounds run from the Unix epoch to the current moment, matching the
                // calendar's 1970-to-today range.
                picker.getDatePicker().setMinDate(0L);
                picker.getDatePicker().setMaxDate(System.currentTimeMillis());
                picker.show();
            }
            return;
        }
        fragmentPlaybackBinding = binding;
        if (view.equals(fragmentPlaybackBinding.resetIcon)) {
            // Sets today's date before resetToToday, which relies on these fields.
            year = Calendar.getInstance().get(Calendar.YEAR);
            month = Calendar.getInstance().get(Calendar.MONTH) + 1;
            day = Calendar.getInstance().get(Calendar.DATE);
            resetToToday();
            return;
        }
        fragmentPlaybackBinding = binding;
        // The calendar's own paging; the month change listener set in onCreateView is notified by
        // the calendar.
        if (view.equals(fragmentPlaybackBinding.calendarPrevious)) {
            ((CalendarView) binding.calendarView).scrollToPre();
            return;
        }
        fragmentPlaybackBinding = binding;
        if (view.equals(fragmentPlaybackBinding.calendarNext)) {
            ((CalendarView) binding.calendarView).scrollToNext();
            return;
        }
        fragmentPlaybackBinding = binding;
        if (view.equals(fragmentPlaybackBinding.play)) {

            // Playback needs a real camera, not the empty string or the "--" placeholder.
            if (cameraName.length() != 0 && !"--".equals(cameraName)) {
                com.haibin.calendarview.Calendar selectedCalendar = ((CalendarView) binding.calendarView).getSelectedCalendar();
                // No request is made when the calendar has no selected day.
                if (selectedCalendar != null) {
                    final long timeMillisSec = selectedCalendar.getTimeInMillis();

                    final PlaybackCalendarViewModel playbackViewModel = getPlaybackViewModel();
                    final String camName = cameraName;

                    // A negative time would mean a day before the epoch, which the calendar range
                    // does not allow.
                    if (camName.length() != 0 && timeMillisSec >= 0L) {
                        binding.progressBar.setVisibility(View.VISIBLE);
                        final String headDate = DateUtils.formatDateKey(timeMillisSec);
                        final NotificationParams mOfflineMedia
                                = NotificationParams.getInstance();

                        // The shared payload map is keyed by day strings from
                        // DateUtils.formatDateKey.
                        ConcurrentHashMap mfiles = (ConcurrentHashMap) mOfflineMedia.payload;

                        boolean downloaded = false;
                        // The null check on headDate matters because ConcurrentHashMap.containsKey
                        // throws NullPointerException for a null key.
                        if (headDate != null && !headDate.isEmpty() && !mfiles.isEmpty()){
                            downloaded = mfiles.containsKey(headDate);
                        }

                        // When the day's key is already present, PlayRecordCoroutine plays it
                        // without fetching. Otherwise an empty list is stored under the key
                        // through putList and DownloadRecordCoroutine fetches the day on the IO
                        // dispatcher.
                        if (downloaded) {
                            BuildersKt.launch(ViewModelKt.getViewModelScope(playbackViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                    new PlayRecordCoroutine(playbackViewModel, null));
                        } else {
                            mOfflineMedia.putList(headDate, Collections.EMPTY_LIST);
                            final Calendar cal = Calendar.getInstance();
                            cal.setTimeInMillis(timeMillisSec);
                            final Date time = cal.getTime();
                            // Locale.US keeps the yyyyMMdd digits ASCII whatever the device
                            // locale.
                            final java.text.DateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.US);

                            BuildersKt.launch(
                                    ViewModelKt.getViewModelScope(playbackViewModel),
                                    Dispatchers.getIO(),
                                    CoroutineStart.DEFAULT,
                                    new DownloadRecordCoroutine(playbackViewModel, camName, df.format(time), headDate, null)
                            );
                        }
                    }
                }
            }
            return;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Uses the same orientation rule as onCreateView; this runs when the activity handles the
        // configuration change itself instead of being recreated.
        if (newConfig.orientation == 1) {
            applyPortraitLayout();
        } else {
            applyLandscapeLayout();
        }
    }
}
