/*
 * Connects the search-record list to the event-log filter screen and its record table. saveRecord
 * builds an event_log record stamped with the current time and inserts it on a new thread;
 * onItemClick reuses it so a tapped text moves to the top. onItemLongClick deletes on a worker
 * thread and only then reloads the list on the UI thread, so the reload no longer sees the removed
 * record.
 */
package unnamed;

import android.content.Context;
import android.widget.EditText;

import com.velveza.aisecure.plus.event.log.filter.EventLogFilterActivity;
import com.velveza.aisecure.plus.event.log.filter.database.RecordDatabase;
import com.velveza.aisecure.plus.event.log.filter.database.RecordEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Record taps on the event-log search screen: a tap searches that text again (and marks it as
 * just used); a long press removes the record and reloads the list.
 */
public final class RecordItemListener implements RecordAdapter.OnItemClickListener, RecordAdapter.OnItemLongClickListener {
    /** Type of the records written by the event-log search. */
    public static final String TYPE_EVENT_LOG = "event_log";

    public final EventLogFilterActivity activity;

    public RecordItemListener(EventLogFilterActivity activity) {
        this.activity = activity;
    }

    /** Stores (or refreshes) a search text with the current time, off the main thread. */
    public static void saveRecord(Context context, String content) {
        // The application context outlives the activity, so the background insert holds no
        // activity reference.
        final Context appContext = context.getApplicationContext();
        final RecordEntity record = new RecordEntity();
        record.content = content;
        record.type = TYPE_EVENT_LOG;
        // Sortable text, so ORDER BY accessTime gives the most recent first.
        record.accessTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        // Each call starts its own thread, so two quick saves may finish in either order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RecordDatabase.getInstance(appContext).recordDao().insert(record);
            }
        }).start();
    }

    @Override
    public void onItemClick(RecordEntity record) {
        ((EditText) activity.mBinding.edit).setText(record.content);
        activity.searchKey = record.content;
        saveRecord(activity, record.content);
        activity.showSearchResults();
        activity.openSearchFragment();
    }

    @Override
    public boolean onItemLongClick(final RecordEntity record) {
        final Context appContext = activity.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                RecordDatabase.getInstance(appContext).recordDao().delete(record);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.loadRecords();
                    }
                });
            }
        }).start();
        // Returning true consumes the long press, so no tap follows it.
        return true;
    }
}
