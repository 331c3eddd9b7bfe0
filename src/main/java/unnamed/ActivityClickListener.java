/*
 * Handles taps for two views of the event-log search screen, with the kind fixed at construction
 * picking the action; it reaches the screen's views through the activity's binding, so that
 * binding must be set before any tap arrives.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.velveza.aisecure.plus.event.log.filter.EventLogFilterActivity;

/**
 * Clicks on the event-log search screen. Kind 0: the clear button empties the search field and
 * focuses it. Kind 1: toolbar navigation goes back.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final EventLogFilterActivity activity;
    public final int kind;

    public ActivityClickListener(EventLogFilterActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Any kind other than 0 falls through to back navigation, so a new action needs its own
        // case placed before default.
        switch (kind) {
            case 0:
                ((EditText) activity.mBinding.edit).setText("");
                ((EditText) activity.mBinding.edit).requestFocus();
                return;
            default:
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
        }
    }
}
