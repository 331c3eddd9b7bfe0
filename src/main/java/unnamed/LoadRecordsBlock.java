/*
 * Reads the database directly inside invoke, then posts the list to the UI thread, where it goes
 * to the record adapter.
 */
package unnamed;

import com.velveza.aisecure.plus.event.log.filter.EventLogFilterActivity;
import com.velveza.aisecure.plus.event.log.filter.database.RecordDatabase;
import com.velveza.aisecure.plus.event.log.filter.database.RecordEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body of EventLogFilterActivity.loadRecords: reads the stored search records of the
 * event log (on the dispatcher it was launched on) and shows them in the record list on the main
 * thread.
 */
public final class LoadRecordsBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final EventLogFilterActivity activity;

    public LoadRecordsBlock(EventLogFilterActivity activity, Continuation<?> completion) {
        this.activity = activity;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Only records of the event-log type are read, so other record types kept in the same
        // database stay out of this list.
        final List<RecordEntity> records = RecordDatabase.getInstance(activity).recordDao()
                .getByType(RecordItemListener.TYPE_EVENT_LOG);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The read can finish after the screen has closed; skipping then leaves the
                // adapter of a closed activity untouched.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                ((RecordAdapter) activity.adapter.getValue()).setRecords(records);
            }
        });
        return Unit.INSTANCE;
    }
}
