/*
 * Result screen that runs one event search from its intent extras and shows the results in a
 * vertical list with a fast scroller. onCreate sets up the list, the toolbar and back navigation,
 * then gets the view model and observes filteredEvents. When extras exist, the camera name is
 * turned into a camera id using the current user's playback cameras. The search is then called
 * with the session token, camera id, event type and date, and its EventFilterCallback receives the
 * view model and its eventItems. Without extras the screen finishes at once.
 */
package com.velveza.aisecure.plus.event;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.utils.beans.CameraInfo;
import com.velveza.aisecure.plus.utils.beans.UserPrivilege;
import com.velveza.libraryasustorscroller.VelvezaScroller;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.ApiClient;
import unnamed.EventApi;
import unnamed.EventFilterAdapter;
import unnamed.EventFilterCallback;
import unnamed.EventFilterObserver;
import unnamed.EventFilterViewModel;
import unnamed.LoginSession;
import unnamed.ResultNavigationListener;
import unnamed.SessionManager;

public class EventFilterResultActivity extends AppCompatActivity
{
    /* ------------------------------------------------------------------------------------- */
    /* Fields */
    /* ------------------------------------------------------------------------------------- */
    public EventFilterAdapter adapter;
    public EventFilterViewModel viewModel;
    public RecyclerView recyclerView;
    public VelvezaScroller fastScroller;
    public ConstraintLayout messageLayout;

    public static final int DEFAULT_FILTER_VALUE = 0;
    public static final int MARKER = 0;
    public static final int DEFAULT_FLAG = 0;
    /** The result list's adapter, built once (NotificationEventLoader submits to it too). */
    public final Lazy<EventFilterAdapter> resultAdapter = LazyKt.lazy(() -> new EventFilterAdapter(this));
    /* ------------------------------------------------------------------------------------- */
    /* Lifecycle */
    /* ------------------------------------------------------------------------------------- */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_search_result);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        initViewRelated();

        // viewModel is null in every new instance, so observing is set up on each onCreate. The
        // inner check keeps the filteredEvents LiveData of a retained view model.
        if (viewModel == null)
        {
            viewModel = new ViewModelProvider(this).get(EventFilterViewModel.class);
            if (viewModel.filteredEvents == null)
            {
                viewModel.filteredEvents = new MutableLiveData<>();
            }
            // Uses the same observer type as the filter form, here given this result screen.
            viewModel.filteredEvents.observe(this, new EventFilterObserver(this));
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            // Stays empty unless a matching camera is found, so an unknown name searches with an
            // empty camera id.
            String cameraId = "";
            // The keys differ in case (BUNDLE_CAMERA_NAME against bundle_event_type and
            // bundle_date), and any missing key defaults to an empty string.
            String cameraName = bundle.getString("BUNDLE_CAMERA_NAME", "");
            String eventType = bundle.getString("bundle_event_type", "");
            String date = bundle.getString("bundle_date", "");

            // Look up the id of the selected playback camera by its name. Without a privilege or
            // its cameras (as after a process restore) no camera matches.
            UserPrivilege userPrivilege = SessionManager.getInstance().userPrivilege;
            List<CameraInfo> cameras = userPrivilege != null ? userPrivilege.getCameras() : null;
            // The null check sits in the loop condition, so a missing camera list ends the loop at
            // once, and the first match wins. Example: a name of "Door" with cameras Door (id 7,
            // playback 0) and Door (id 9, playback 1) gives "9".
            for (int index = 0; cameras != null && index < cameras.size(); index++)
            {
                CameraInfo info = cameras.get(index);
                if (info != null && info.getPlayback() == 1 && info.getName().equals(cameraName))
                {
                    cameraId = String.valueOf(info.getId());
                    break;
                }
            }
            // The search is built and started here, and its response is handled by
            // EventFilterCallback.
            ApiClient.create(EventApi.class)
                    .searchEvents(LoginSession.getInstance().getToken(), cameraId, eventType, date)
                    .enqueue(new EventFilterCallback(viewModel, viewModel.eventItems));
        }
        else
        {
            // Without extras there is nothing to search for, so the screen closes.
            finish();
        }
    }
    /* ------------------------------------------------------------------------------------- */
    /* Helper */
    /* ------------------------------------------------------------------------------------- */
    private void initViewRelated()
    {
        recyclerView = findViewById(R.id.recyclerView_filter_event);
        fastScroller = findViewById(R.id.fast_scroller);
        messageLayout = findViewById(R.id.message_layout);

        // Vertical and not reversed, so item 0 is at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Kotlin's lazy builds the adapter on first access and returns the same instance after
        // that, so this field and resultAdapter share one adapter.
        adapter = resultAdapter.getValue();
        recyclerView.setAdapter(adapter);
        // The scroller is attached after the list has its layout manager and adapter.
        fastScroller.setRecyclerView(recyclerView);

        // Toolabr
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.filter));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new ResultNavigationListener(this));
    }
}
