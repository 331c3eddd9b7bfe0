package com.velveza.aisecure.plus.event.notification;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.velveza.aisecure.plus.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventSearchBinding;

/**
 * Event search: pick a camera, a date and event types; the "apply" menu item
 * (MultiTaskListener.onMenuItemClick) opens NotificationEventSearchResultActivity. The camera names
 * arrive through ActionDispatcher kind 15.
 */
public final class NotificationEventSearchActivity extends AppCompatActivity {
    public static final int MARKER = 0;

    public EventSearchBinding binding;
    /** Picked date; month is 1-based, -1/0 mean "no date". */
    public int year = -1;
    public int month = 0;
    public int day = 0;
    /** Picked camera name; empty for all cameras. */
    public String cameraName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_event_search);
        binding = EventSearchBinding.bind(findViewById(android.R.id.content));
    }

    /** Fills the camera picker; the first entry stands for all cameras. */
    public void populateCameras(List<String> cameras) {
        final List<String> names = new ArrayList<>();
        names.add(getString(R.string.all));
        for (String name : cameras) {
            if (name != null) {
                names.add(name);
            }
        }
        Spinner spinner = (Spinner) binding.cameraSpinner;
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                cameraName = position == 0 ? "" : names.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                cameraName = "";
            }
        });
    }
}
