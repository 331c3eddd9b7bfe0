/*
 * Filter form that collects a playback camera and a day for an event search. initViewRelated runs
 * first: it looks up the views, sets the date to today, sends clicks on the camera row, date row
 * and reset icon to onClick, and turns the motion switch on. The view model's cameraNames LiveData
 * is then observed and given one posted value: either the names of cameras whose playback flag is
 * 1, or error 9301. The date is stored with a 1-based month and converted to 0-based only when the
 * picker opens.
 */
package com.velveza.aisecure.plus.event;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.utils.beans.CameraInfo;
import com.velveza.aisecure.plus.utils.beans.UserPrivilege;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.EventFilterObserver;
import unnamed.EventFilterViewModel;
import unnamed.EventSearchBinding;
import unnamed.FilterDateSetListener;
import unnamed.FilterNavigationListener;
import unnamed.FormatUtils;
import unnamed.MultiTaskListener;
import unnamed.Resource;
import unnamed.SessionManager;

/**
 * Filter form for camera, date and event types. Apply (MultiTaskListener's menu handler) passes
 * all three as strings to EventFilterResultActivity.
 */
public class EventFilterActivity extends AppCompatActivity implements View.OnClickListener
{
    /* ------------------------------------------------------------------------------------- */
    /* Fields */
    /* ------------------------------------------------------------------------------------- */
    public SwitchCompat motionSwitch;
    public SwitchCompat alarmSwitch;
    /**
     * Obtained from ViewModelProvider, so the same instance and its cameraNames LiveData survive
     * configuration changes.
     */
    public EventFilterViewModel viewModel;
    /** The camera, date and the four event-type switches that the apply handler reads. */
    public EventSearchBinding binding;

    /**
     * Stays "--" until the spinner's listener reports a selection.
     */
    public String cameraName = "--";
    /**
     * The three date fields are -1 only until initViewRelated sets today's date. selectedMonth is
     * 1-based, so 1 means January.
     */
    public int selectedYear = -1;
    public int selectedMonth = -1;
    public int selectedDay = -1;
    public ConstraintLayout cameraLayout;
    public ConstraintLayout dateLayout;
    public AppCompatSpinner cameraSpinner;
    public TextView dateSelected;
    public ImageView dateResetIcon;
    public static final int DEFAULT_FILTER_VALUE = 0;
    public static final int MARKER = 0;

    /* ------------------------------------------------------------------------------------- */
    /* Lifecycle */
    /* ------------------------------------------------------------------------------------- */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_filter);
        // The binding is made from the decor view after setContentView, so the inflated layout
        // already exists when it is bound.
        binding = EventSearchBinding.bind(getWindow().getDecorView());
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Fields such as cameraSpinner and dateSelected stay null until this has run.
        initViewRelated();

        // viewModel is null in every new activity instance, so this block runs on each onCreate.
        // The inner null check keeps a cameraNames LiveData that a retained view model already
        // holds.
        if (viewModel == null)
        {
            viewModel = new ViewModelProvider(this).get(EventFilterViewModel.class);
            if (viewModel.cameraNames == null)
            {
                viewModel.cameraNames = new MutableLiveData<>();
            }
            // With this activity as the lifecycle owner, values reach the observer only while the
            // activity is started, and the observer is removed when it is destroyed.
            viewModel.cameraNames.observe(this, new EventFilterObserver(this));

            // Only cameras with playback permission are offered for filtering
            UserPrivilege userPrivilege = SessionManager.getInstance().userPrivilege;
            if (userPrivilege == null)
            {
                // postValue hands the value to the main thread, so it is delivered after onCreate
                // returns. Having no privilege and having no cameras both post error 9301 with an
                // empty message.
                viewModel.cameraNames.postValue(Resource.error(9301, ""));
            }
            else
            {
                List<CameraInfo> cameras = userPrivilege.getCameras();
                // A non-empty list still posts success even if no camera allows playback, just
                // with an empty name list. Example: A (playback 1), B (playback 0) and a null
                // entry give success with [A].
                if (cameras != null && cameras.size() != 0)
                {
                    ArrayList<String> playbackCameraNames = new ArrayList<>();
                    for (int index = 0; index < cameras.size(); index++)
                    {
                        CameraInfo info = cameras.get(index);
                        // Null entries are skipped, and only a playback value of exactly 1 is
                        // accepted.
                        if (info != null && info.getPlayback() == 1)
                        {
                            playbackCameraNames.add(info.getName());
                        }
                    }
                    viewModel.cameraNames.postValue(Resource.success(playbackCameraNames));
                }
                else
                {
                    viewModel.cameraNames.postValue(Resource.error(9301, ""));
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.event_filter_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /* ------------------------------------------------------------------------------------- */
    /* Helper */
    /* ------------------------------------------------------------------------------------- */
    private void initViewRelated()
    {
        cameraLayout = findViewById(R.id.camera_layout);
        cameraSpinner = findViewById(R.id.camera_name_spinner);
        dateLayout = findViewById(R.id.date_layout);
        dateSelected = findViewById(R.id.date_selected);
        dateResetIcon = findViewById(R.id.date_reset_icon);

        motionSwitch = findViewById(R.id.switch_motion_detected);
        alarmSwitch = findViewById(R.id.switch_alarm_triggered);

        // Set the current date
        selectedYear = Calendar.getInstance().get(Calendar.YEAR);
        selectedMonth = Calendar.getInstance().get(Calendar.MONTH) + 1; /* +1: since the Calendar.MONTH start from 0 (include 0) */
        selectedDay   = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The label is filled right away, so the form shows today's date before anything is
        // picked.
        updateDateLabel();

        cameraLayout.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        dateResetIcon.setOnClickListener(this);

        // Only the motion switch is set on here; the alarm switch keeps the state it has in the
        // layout.
        motionSwitch.setChecked(true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.filter));
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, hence the guard. Clicks on the back arrow go to
        // FilterNavigationListener.
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new FilterNavigationListener(this));
        // Apply (the toolbar's menu) runs MultiTaskListener's handler.
        toolbar.setOnMenuItemClickListener(new MultiTaskListener(2, this));
    }

    /**
     * Formats the current selectedYear, selectedMonth and selectedDay with FormatUtils into the
     * date text. Call it after any change to those fields, as initViewRelated and the reset branch
     * do.
     */
    public final void updateDateLabel()
    {
        String formatDateStr = FormatUtils.formatDate(selectedYear, selectedMonth, selectedDay);
        dateSelected.setText(formatDateStr);
    }
    
    /**
     * Fills the camera picker with the playback cameras; the picked name becomes cameraName
     * (also called by ActionDispatcher kind 15).
     */
    public void populateCameras(final List<String> cameras)
    {
        // Null names are dropped into a new list, and spinner positions index that list, not the
        // input. Example: [A, null, B] gives position 0 = A and position 1 = B.
        final List<String> names = new ArrayList<>();
        for (String name : cameras)
        {
            if (name != null) names.add(name);
        }
        // Each call replaces any earlier adapter and selection listener.
        cameraSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        cameraSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // The position refers to the filtered list the adapter was built from, so the
                // index and the name stay matched.
                cameraName = names.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        // The camera row, date row and reset icon registered in initViewRelated all share this
        // handler, which tells them apart by view id.
        if (v.getId() == R.id.camera_layout)
        {
            if (cameraSpinner == null) {
                return;
            }
            // A tap anywhere on the camera row opens the spinner's dropdown.
            cameraSpinner.performClick();
        }
        else if (v.getId() == R.id.date_layout)
        {
            // DatePickerDialog expects a 0-based month, so the stored month is reduced by one. For
            // example, a stored 3 (March) opens the picker at month index 2. The picked date goes
            // to FilterDateSetListener.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, new FilterDateSetListener(this), selectedYear, selectedMonth - 1, selectedDay);

            // Any day from the epoch start up to the current time can be picked; future days are
            // blocked by the max date.
            datePickerDialog.getDatePicker().setMinDate(0);
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        }
        else if (v.getId() == R.id.date_reset_icon)
        {
            // Will reset it to current date
            selectedYear = Calendar.getInstance().get(Calendar.YEAR);
            selectedMonth = Calendar.getInstance().get(Calendar.MONTH) + 1; /* +1: since the Calendar.MONTH start from 0 (include 0) */
            selectedDay   = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            // The label is refreshed after the date is reset to today.
            updateDateLabel();
        }
    }
}
