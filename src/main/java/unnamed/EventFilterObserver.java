/*
 * One observer class serves both filter screens, and the constructor that was used decides which
 * branch runs, because exactly one activity field is non-null. The filter screen expects a
 * Resource holding a list of camera names, and the result screen expects one holding a list of
 * events.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.paging.PagingData;

import com.velveza.aisecure.plus.event.EventFilterActivity;
import com.velveza.aisecure.plus.event.EventFilterResultActivity;

import java.util.List;

/**
 * Observer of the event filter screens. On the filter screen it fills the camera picker; on the
 * result screen it shows the found events, or the empty message when there are none. Errors show
 * their code and message.
 */
public final class EventFilterObserver implements Observer<Resource> {
    public final EventFilterActivity filterActivity;
    public final EventFilterResultActivity resultActivity;

    public EventFilterObserver(EventFilterActivity activity) {
        this.filterActivity = activity;
        this.resultActivity = null;
    }

    public EventFilterObserver(EventFilterResultActivity activity) {
        this.filterActivity = null;
        this.resultActivity = activity;
    }

    @Override
    public void onChanged(Resource resource) {
        if (resource == null) {
            return;
        }
        // This branch returns early, so the code below runs only for an observer built with the
        // result activity.
        if (filterActivity != null) {
            if (resource.isSuccess()) {
                filterActivity.populateCameras((List<String>) resource.data);
            } else {
                ErrorDialogs.show(filterActivity, resource.code, resource.message);
            }
            return;
        }
        if (resource.isSuccess()) {
            List events = (List) resource.data;
            // The placeholder is shown only for an empty list, but the list is submitted either
            // way, so an empty result also clears the rows of an earlier search.
            resultActivity.messageLayout.setVisibility(events.isEmpty() ? View.VISIBLE : View.GONE);
            // PagingData.from wraps the whole list as one static page, and the submission is tied
            // to the result screen's lifecycle.
            resultActivity.adapter.submitData(resultActivity.getLifecycle(), PagingData.from(events));
        } else {
            ErrorDialogs.show(resultActivity, resource.code, resource.message);
        }
    }
}
