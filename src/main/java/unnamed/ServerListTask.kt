/*
 * Runs the reload as a suspend function. The saved-server query runs on the IO dispatcher and the
 * rest resumes on the caller's context. Selections are then carried over to the freshly loaded
 * objects before the same list is handed to both the activity and its adapter.
 */
package unnamed

import com.velveza.libraryasustorlogin.login.database.LoginDatabase
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity
import com.velveza.libraryasustorlogin.ui.ServerManagerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Coroutine body started by NotificationParams.onRefresh on the server manager's lifecycle scope:
 * reloads the saved servers from LoginDatabase off the main thread, then shows them in the
 * ServerManagerActivity list, keeping the rows that were selected.
 */
class ServerListTask(
    private val activity: ServerManagerActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val servers = withContext(Dispatchers.IO) {
            // A fresh ArrayList copy, so the list can be changed below and handed to the adapter.
            ArrayList<LoginInfoEntity>(LoginDatabase.getInstance(activity).loginInfoDao().getAll())
        }
        // Without an adapter the freshly loaded list is dropped and nothing changes.
        val adapter = activity.adapter ?: return
        adapter.selectedItems?.forEach { selected ->
            val index = servers.indexOf(selected)
            if (index >= 0) {
                servers[index].selected = true
            }
        }
        // The activity and the adapter share one list instance afterwards.
        activity.entities = servers
        adapter.entities = servers
        // A full refresh, since the whole list was replaced.
        adapter.notifyDataSetChanged()
    }
}
