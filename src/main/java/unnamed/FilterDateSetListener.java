/*
 * Copies the picker's date into the activity's fields and then asks the activity to redraw its
 * label, so the label always reflects the stored fields.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.velveza.aisecure.plus.event.EventFilterActivity;

/**
 * Date picked on the filter screen: stored 1-based in the activity and shown in its label.
 */
public final class FilterDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final EventFilterActivity activity;

    public FilterDateSetListener(EventFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        activity.selectedYear = year;
        // DatePicker counts months from 0, so January arrives as 0 and is stored as 1.
        activity.selectedMonth = month + 1;
        activity.selectedDay = dayOfMonth;
        activity.updateDateLabel();
    }
}
