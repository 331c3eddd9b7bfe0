/*
 * Reacts to a search field gaining focus. Only kind 3 does anything, and its target must then be
 * an EventLogFilterActivity whose binding holds the result container, record list, edit field and
 * clear icon.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aisecure.plus.event.log.filter.EventLogFilterActivity;

/**
 * Focus of a search field. Kind 3 (event-log search): when the field gains focus the stored
 * records come back in place of the search results.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Other kinds, and loss of focus, return at once, so losing focus leaves the current views
        // as they are.
        if (kind != 3 || !hasFocus) {
            return;
        }
        // The cast throws ClassCastException if a kind-3 listener was given any other target.
        EventLogFilterActivity activity = (EventLogFilterActivity) target;
        ((FragmentContainerView) activity.mBinding.searchResultContainer).setVisibility(View.GONE);
        ((RecyclerView) activity.mBinding.recordList).setVisibility(View.VISIBLE);
        // The clear icon shows only when the field holds text; a null or empty text hides it.
        CharSequence text = ((EditText) activity.mBinding.edit).getText();
        ((ImageView) activity.mBinding.clear).setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        // Records are reloaded on every focus gain, even when the list is already showing.
        activity.loadRecords();
    }
}
