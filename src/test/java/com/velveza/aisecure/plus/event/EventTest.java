/*
 * Tests of the events tab, the event filter and its result list, clip playback, and the event log
 * search. Every test starts in a new process, logs in through MainScreenTest.logInToMain, and
 * stops the NAS afterwards. The shared helper rows lays out a RecyclerView at a fixed size and
 * turns each child into one string of its visible texts, so a test can compare a list's contents
 * as plain strings. MainScreenTest also uses rows. The tests reach later screens through the
 * intents that Robolectric records from startActivity, and open them with AppStart.
 */
package com.velveza.aisecure.plus.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velveza.aisecure.plus.AppStart;
import com.velveza.aisecure.plus.MainActivity;
import com.velveza.aisecure.plus.MainScreenTest;
import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.event.log.filter.EventLogFilterActivity;
import com.velveza.aisecure.plus.event.log.filter.database.RecordDatabase;
import com.velveza.aisecure.plus.event.log.filter.database.RecordEntity;
import com.velveza.aisecure.plus.event.notification.EventPlaybackActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.nas.EventCalls;
import standin.nas.NasStandIn;
import unnamed.EventListFragment;
import unnamed.FilterDateSetListener;
import unnamed.SessionManager;

/** J14-J16, J21: the events of the NAS stand-in, listed, filtered, played and searched in the log. */
@RunWith(RobolectricTestRunner.class)
public class EventTest {
    NasStandIn nas;
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppStart.newProcess();
        nas = new NasStandIn(NasStandIn.DEFAULT_DATA);
        // Each test begins already on the main screen, with a session held by the app.
        main = MainScreenTest.logInToMain(nas);
    }

    @After
    public void tearDown() {
        nas.stop();
    }

    /** The texts of a list's rows, one string per row. */
    public static List<String> rows(RecyclerView list) {
        // A RecyclerView creates child views only for the rows that fit. Measuring it at exactly
        // 480 by 4000 pixels and laying it out makes it bind every row up to that height.
        // getChildCount then counts those attached rows, not the adapter's items.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            // Each row's texts are joined in layout order. For example, the texts "Garage",
            // "License Plate" and "18:40:05" become "Garage | License Plate | 18:40:05".
            out.add(String.join(" | ", texts));
        }
        return out;
    }

    static void collect(View v, List<String> out) {
        // A view that is INVISIBLE or GONE is skipped with its whole subtree, so hidden labels
        // never show up in a row's string.
        if (v.getVisibility() != View.VISIBLE) return;
        // Appending "" turns the CharSequence into a String. A null text would become "null".
        if (v instanceof TextView) out.add(((TextView) v).getText() + "");
        // The walk is depth-first and visits a parent before its children, so the strings follow
        // the order of the views in the layout.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    EventListFragment eventTab() {
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.main_nav_event);
        // Settling lets the tab switch commit before the title and the fragment are read.
        AppStart.settle();
        assertEquals(main.getString(R.string.events), main.toolbar.getTitle().toString());
        return (EventListFragment) main.currentFragment;
    }

    @Test
    public void eventTabListsEventsDayByDay() {
        EventListFragment tab = eventTab();
        List<String> rows = rows((RecyclerView) tab.binding.recyclerView);
        assertEquals(5, rows.size());
        // A day's header texts are part of the first row of that day. Row 3 starts the second day,
        // after the first day's three events.
        assertEquals("2024-05-02 (3) | Front Door | Alert | 21:02:30", rows.get(0));
        assertEquals("Garage | License Plate | 18:40:05", rows.get(1));
        assertEquals("2024-05-01 (1) | Garage | Motion Detected | 07:05:10", rows.get(3));
        // The placeholder stays GONE while the list has rows.
        assertEquals(View.GONE, ((unnamed.EmptyViewBinding) tab.binding.emptyHolder).containerView.getVisibility());
    }

    @Test
    public void noEventsShowsThePlaceholder() {
        // The NAS's event list is emptied before the tab opens, so the tab's first load finds
        // nothing.
        EventCalls.of(nas).events.clear();
        EventListFragment tab = eventTab();
        assertEquals(0, rows((RecyclerView) tab.binding.recyclerView).size());
        assertEquals(View.VISIBLE, ((unnamed.EmptyViewBinding) tab.binding.emptyHolder).containerView.getVisibility());
    }

    /** J15 then J16: camera, date and type (motion) go to the NAS; the found event's clip is played from it. */
    @Test
    public void filterFindsEventsAndPlaysTheClip() {
        eventTab();
        // The menu item calls startActivity. Robolectric records that call, and
        // getNextStartedActivity gives back the intent for AppStart.open to create.
        shadowOf(main).clickMenuItem(R.id.menu_event_filter);
        AppStart.Screen s = AppStart.open(shadowOf(main).getNextStartedActivity(), null, -1);
        EventFilterActivity filter = (EventFilterActivity) s.controller.get();
        filter.cameraSpinner.setSelection(1);
        // Settling lets the spinner's selection listener run before the date is set.
        AppStart.settle();
        new FilterDateSetListener(filter).onDateSet(null, 2024, 4, 1);
        // Motion (bit 2) is on by default; apply is the toolbar's menu item.
        ((androidx.appcompat.widget.Toolbar) filter.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_apply, 0);
        // Applying the filter starts the result screen. AppStart.next opens it as the activity
        // started by the filter screen.
        s = AppStart.next(s);
        EventFilterResultActivity result = (EventFilterResultActivity) s.controller.get();
        AppStart.settle();
        List<String> found = rows(result.recyclerView);
        // Only one event matches the camera, the date and the motion type.
        assertEquals(List.of("Motion Detected | Garage | 2024-05-01 07:05:10"), found);

        // Clicking the found row starts the playback screen. The intent is recorded on the result
        // activity, not on the application.
        result.recyclerView.getChildAt(0).performClick();
        AppStart.settle();
        android.content.Intent started = shadowOf(result).getNextStartedActivity();
        EventPlaybackActivity clip = (EventPlaybackActivity) AppStart.open(started, null, -1).controller.get();
        ExoPlayer player = clip.getViewModel().playerHolder;
        // The player runs on the main looper's clock: advance it until the clip is ready.
        for (int i = 0; i < 300 && player.getPlaybackState() < Player.STATE_READY; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(20); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
        // If the clip were refused, the playback screen would be finishing.
        assertFalse(clip.isFinishing());
        // A short clip may already have played to its end.
        assertTrue(player.getPlayerError() == null && player.getPlaybackState() >= Player.STATE_READY);
        // The NAS keeps recordings in a record folder: the clip comes through the file explorer.
        assertTrue(player.getCurrentMediaItem().localConfiguration.uri.toString()
                .endsWith("path=%2FSurveillance%2FGarage%2F20240501&file=20240501-070510-45.mkv"));
    }

    @Test
    public void filterThatMatchesNothingShowsTheMessage() {
        // The extras ask for camera "--", a date with no events and type "1", so the search must
        // come back empty.
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), EventFilterResultActivity.class)
                .putExtra("BUNDLE_CAMERA_NAME", "--").putExtra("bundle_date", "2024-05-03").putExtra("bundle_event_type", "1");
        EventFilterResultActivity result = (EventFilterResultActivity) AppStart.open(intent, null, -1).controller.get();
        AppStart.settle();
        assertEquals(0, rows(result.recyclerView).size());
        assertEquals(View.VISIBLE, result.messageLayout.getVisibility());
        // Restored without the session's privilege: the search still runs.
        SessionManager.getInstance().userPrivilege = null;
        // The same intent is opened a second time, now with the privilege gone.
        result = (EventFilterResultActivity) AppStart.open(intent, null, -1).controller.get();
        AppStart.settle();
        assertEquals(View.VISIBLE, result.messageLayout.getVisibility());
    }

    @Test
    public void clipOfCameraDashesIsRefused() {
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), EventPlaybackActivity.class)
                .putExtra("bundle_filePath", "/20240501/20240501-070510-45.mkv").putExtra("BUNDLE_CAMERA_NAME", "--");
        // The camera name "--" makes the playback screen finish during its startup.
        assertTrue(AppStart.open(intent, null, -1).controller.get().isFinishing());
        // The stream player's screen, started without a clip, closes without building its views.
        intent = new android.content.Intent(RuntimeEnvironment.getApplication(), com.velveza.aisecure.plus.event.EventPlaybackActivity.class);
        // buildActivity(...).create() runs only onCreate, with no start or resume, so the
        // finishing flag must be set there.
        assertTrue(org.robolectric.Robolectric.buildActivity(com.velveza.aisecure.plus.event.EventPlaybackActivity.class, intent)
                .create().get().isFinishing());
    }

    /** J21: a search text is stored and finds the NAS's log entries; an empty text does nothing. */
    @Test
    public void logSearchStoresTheTextAndFindsEntries() {
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), EventLogFilterActivity.class);
        EventLogFilterActivity log = (EventLogFilterActivity) AppStart.open(intent, null, -1).controller.get();
        EditText edit = (EditText) log.mBinding.edit;
        // The first search runs on an empty field. The results stay GONE, and the stored list
        // checked at the end proves that nothing was saved for it.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppStart.settle();
        assertEquals(View.GONE, ((View) log.mBinding.searchResultContainer).getVisibility());
        edit.setText("garage");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppStart.settle();
        assertEquals(View.VISIBLE, ((View) log.mBinding.searchResultContainer).getVisibility());
        RecyclerView found = log.findViewById(R.id.search_result_list);
        // Only the log entries that mention the text are listed, newest first.
        assertEquals(List.of("Garage | 2024-05-02 18:40:05 | Connection lost", "Garage | 2024-05-01 07:05:10 | Motion detected"), rows(found));
        List<String> stored = new ArrayList<>();
        // The record DAO holds the search history. Exactly one entry, "garage", shows that the
        // non-empty search was stored once and the empty one not at all.
        for (RecordEntity r : RecordDatabase.getInstance(log).recordDao().getAll()) stored.add(r.content);
        assertEquals(List.of("garage"), stored);
    }
}
