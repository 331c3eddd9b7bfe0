package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.velveza.aisecure.plus.event.log.filter.EventLogFilterActivity;

/**
 * Text changes of the event-log search field (kind 0): the clear button shows only while there is
 * text.
 */
public final class SearchTextWatcher extends InputWatcher {
    public SearchTextWatcher(EventLogFilterActivity activity, int kind) {
        super(s -> ((ImageView) activity.mBinding.clear).setVisibility(s == null || s.length() == 0 ? View.GONE : View.VISIBLE));
    }
}
