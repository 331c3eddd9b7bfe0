/*
 * Groups the search screen's views so the activity reaches them through one object. All fields
 * except root are typed Object, so each user must cast to the real view type, as
 * ActivityClickListener does with edit.
 */
package unnamed;

import android.view.View;

/**
 * Views of the event-log search screen (activity_event_log_filter): root, clear button, search
 * field, record list, search-result container and toolbar.
 */
public final class ActivityEventLogFilterBinding {
    public final View root;
    public final Object clear;
    public final Object edit;
    public final Object recordList;
    public final Object searchResultContainer;
    public final Object toolbar;

    public ActivityEventLogFilterBinding(View root, Object clear, Object edit, Object recordList,
                                         Object searchResultContainer, Object toolbar) {
        this.root = root;
        this.clear = clear;
        this.edit = edit;
        this.recordList = recordList;
        this.searchResultContainer = searchResultContainer;
        this.toolbar = toolbar;
    }
}
