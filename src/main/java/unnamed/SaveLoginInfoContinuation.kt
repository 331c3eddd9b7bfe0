/*
 * A suspending wrapper that passes the application and login entity to the repository's
 * saveLoginInfo and returns when it does.
 */
package unnamed

import android.app.Application
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity

internal suspend fun saveLoginInfo(
    repository: LoginRepository,
    application: Application,
    loginInfo: NasLoginInfoEntity
) {
    repository.saveLoginInfo(application, loginInfo)
}
