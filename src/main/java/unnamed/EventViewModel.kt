/*
 * loadRecordLocation runs fetchRecordPath on the IO dispatcher and folds every outcome into an
 * (available, directory) pair, so its callers never receive an exception.
 */
package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * View model of the event lists: finds where the NAS keeps recordings (fetchRecordPath) before an
 * event clip is opened, so the player can choose between the file-explorer download and the
 * stream CGI.
 */
class EventViewModel : ViewModel() {
    /** Whether the surveillance folder can be read, and the record directory (null when unknown). */
    suspend fun loadRecordLocation(): Pair<Boolean, String?> {
        var available = false
        var directory: String? = null
        try {
            // Any failure leaves available false and directory null.
            withContext(Dispatchers.IO) {
                @Suppress("UNCHECKED_CAST")
                val location = (fetchRecordPath(this) as ApiSuccess).data as Pair<Boolean, String?>
                available = location.first
                directory = location.second
            }
        } catch (e: Exception) {
            e.localizedMessage
        }
        // withContext returns only after its block has finished, so the values set inside it are
        // complete here.
        return Pair(available, directory)
    }
}
