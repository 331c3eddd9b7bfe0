/*
 * onDateSet does not look at kind and always treats target as a PlaybackCalendarFragment. It
 * writes year, month and day into the fragment's fields before calling resetToToday.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Date picked in a DatePickerDialog. Kind 1: PlaybackCalendarFragment's date row; the fragment
 * moves to that day (the picker month is zero-based, the fragment's one-based).
 */
public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final int kind;
    private final Object target;

    public DatePickerListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        PlaybackCalendarFragment fragment = (PlaybackCalendarFragment) target;
        fragment.year = year;
        // DatePicker months run from 0 to 11, so May arrives as 4 and is stored as 5.
        fragment.month = month + 1;
        fragment.day = dayOfMonth;
        fragment.resetToToday();
    }
}
