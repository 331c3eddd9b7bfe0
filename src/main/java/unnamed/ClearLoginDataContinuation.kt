/*
 * Wipes stored login state by deleting the given login entities and the id-keyed records from two
 * databases, then resetting and pruning preferences, and finally reports true to the callback on
 * the main thread.
 */
package unnamed

import com.velveza.libraryasustorlogin.login.database.LoginDatabase
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun clearLoginData(session: LoginManagementViewModel, infos: ArrayList<NasLoginInfoEntity>, ids: ArrayList<Any>, block: ClearLoginCallback) {
    LoginDatabase.getInstance(session.getApplication()).nasLoginInfoDao().delete(infos)
    LoginDatabaseKt.getInstance(session.getApplication()).nasInfoDao().delete(ids)
    AppPreferences.reset(session.getApplication())
    AppPreferences.remove(ids)

    // The callback runs only after every step above returns; an exception in any of them
    // propagates and the callback is never invoked.
    withContext(Dispatchers.Main) {
        block.invoke(true)
    }
}
