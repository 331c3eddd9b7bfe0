/*
 * Pages notification events by date. The first load fetches the event dates into a queue, and each
 * load then takes dates from that queue and fetches their events until loadSize is reached or the
 * queue is empty. Keys are page numbers from 0, and a page has a next key only while dates remain.
 * Network calls run on the IO dispatcher, and every failure becomes a LoadResult.Error carrying a
 * VelvezaConnectionException.
 */
package unnamed

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velveza.aisecure.plus.event.notification.data.EventDateData
import com.velveza.aisecure.plus.event.notification.data.EventDateListContent
import com.velveza.aisecure.plus.event.notification.data.NotificationEventListContent
import com.velveza.connection.kt.VelvezaConnectionException
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotificationPagingSource : PagingSource<Int, Any>() {
    /**
     * Shared across loads; only page 0 fills it, so each later page takes whatever dates earlier
     * loads left.
     */
    private val pendingDates = LinkedList<EventDateData>()

    private val client = lazy {
        NotificationRepository(NotificationApiFactory().create(RetrofitCommon::class.java))
    }

    /**
     * A null refresh key reaches load as a null key, which is read as page 0 and refetches the
     * dates.
     */
    override fun getRefreshKey(state: PagingState<Int, Any>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        return try {
            val currentPage = params.key ?: 0

            when (currentPage) {
                0 -> {
                    when (val ret = withContext(Dispatchers.IO) { client.value.getEventDates() }) {
                        is ApiSuccess -> pendingDates.addAll((ret.data as EventDateListContent).list)
                        is ApiError -> throw VelvezaConnectionException(ret.code, ret.message)
                    }
                }
            }

            val data = loadNotifications(params.loadSize)

            LoadResult.Page(
                data = data,
                prevKey = if (currentPage <= 0) null else currentPage - 1,
                nextKey = if (pendingDates.isNotEmpty()) currentPage + 1 else null
            )
        } catch (e: Exception) {
            if (e is VelvezaConnectionException) {
                LoadResult.Error(e)
            } else {
                // Any other failure is wrapped in an VelvezaConnectionException with code 9305, so
                // callers only ever see that exception type.
                LoadResult.Error(VelvezaConnectionException(9305, e.message))
            }
        }
    }

    private suspend fun loadNotifications(loadSize: Int): List<Any> {
        if (pendingDates.isEmpty()) return emptyList()

        return buildList {
            // At least one date is consumed per call, and size is checked only after a whole date
            // is added: with loadSize 20 and dates giving 15 then 12 events, two dates are taken
            // and 27 items are returned.
            do {
                // An entry with a null date is dropped without a request.
                pendingDates.poll()?.date?.let { date ->
                    when (val ret = withContext(Dispatchers.IO) { client.value.getNotificationEvents(date) }) {
                        is ApiSuccess -> addAll((ret.data as NotificationEventListContent).list)
                        is ApiError -> throw VelvezaConnectionException(ret.code, ret.message)
                    }
                }
            } while (pendingDates.isNotEmpty() && size < loadSize)
        }
    }
}
