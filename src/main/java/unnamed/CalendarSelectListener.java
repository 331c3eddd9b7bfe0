/*
 * Writes the chosen day straight into the fragment's fields and asks it to redraw the title;
 * isClick is ignored, so selections made in code update the fragment too.
 */
package unnamed;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

/**
 * Keeps PlaybackCalendarFragment's year, month and day on the day selected in the calendar and
 * refreshes the date title.
 */
public final class CalendarSelectListener implements CalendarView.OnCalendarSelectListener {
    private final PlaybackCalendarFragment fragment;

    public CalendarSelectListener(PlaybackCalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
        // Days outside 1970..today cannot be selected; the selection stays where it was.
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        fragment.year = calendar.getYear();
        fragment.month = calendar.getMonth();
        fragment.day = calendar.getDay();
        // Cleared on every selection, so after the first pick the fragment no longer treats itself
        // as on its first load.
        fragment.firstLoad = false;
        fragment.updateDateTitle();
    }
}
