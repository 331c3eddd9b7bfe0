package unnamed

import androidx.paging.PagingData

import com.velveza.aisecure.plus.event.EventFilterResultActivity
import com.velveza.aisecure.plus.event.notification.data.NotificationEventListContent

class NotificationEventLoader(
    private val activity: EventFilterResultActivity,
    private val content: NotificationEventListContent,
) {
    suspend fun load() {
        // The whole list is submitted as one static PagingData, which replaces what the adapter
        // showed.
        activity.resultAdapter.value.submitData(PagingData.from(content.list))
    }

    /** Form used by ActionDispatcher#16; the list always replaces what was shown. */
    suspend fun loadMore(replace: Boolean) = load()
}
