/*
 * Handles the search key, the done key and a hardware Enter press the same way: trim the text,
 * then store it and open the results.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.velveza.aisecure.plus.event.log.filter.EventLogFilterActivity;

/**
 * The keyboard's search action on the event-log search field: the text is stored as a record and
 * searched in the log. An empty text does nothing.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final EventLogFilterActivity activity;

    public SearchEditorActionListener(EventLogFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the key-down half of an Enter press counts, so one press fires a single search
        // rather than two.
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
        // Returning false leaves every other action to the default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE && !enter) {
            return false;
        }
        // Trimming makes a text of only spaces count as empty.
        String key = v.getText() == null ? "" : v.getText().toString().trim();
        if (key.length() == 0) {
            // The action is still consumed, so an empty search neither runs nor falls through to
            // the default handling.
            return true;
        }
        // The key is stored on the activity before the record is saved and the results are shown.
        activity.searchKey = key;
        RecordItemListener.saveRecord(activity, key);
        activity.showSearchResults();
        activity.openSearchFragment();
        return true;
    }
}
