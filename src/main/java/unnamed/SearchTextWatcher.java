package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.velveza.aisecure.plus.event.log.filter.EventLogFilterActivity;

/**
 * Text changes of the event-log search field (kind 0): the clear button shows only while there is
 * text.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final EventLogFilterActivity activity;
    public final int kind;

    public SearchTextWatcher(EventLogFilterActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        ((ImageView) activity.mBinding.clear).setVisibility(s == null || s.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
