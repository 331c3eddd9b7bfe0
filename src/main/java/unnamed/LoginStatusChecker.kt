/*
 * Polls a NAS login status every five seconds on the IO dispatcher and passes every result to each
 * registered listener, whether or not it changed. register stores the login info, resets the
 * status to "0" and the counter, cancels any earlier polling job and starts a new one, so one loop
 * runs per checker; stop cancels it. Each poll maps NasCheckApi's result to a string: the success
 * value, a name for error codes 5000, 5053 and 9020, or "NONE".
 */
package unnamed

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

class LoginStatusChecker {
    private val tag = LoginStatusChecker::class.java.simpleName
    // Registered on the main thread while the IO loop notifies them.
    private val listeners by lazy { CopyOnWriteArrayList<LoginStatusListener>() }
    private lateinit var mLoginInfoEntity: NasLoginInfoEntity
    private var mFailTimes = 0
    private val mNasCheckApi by lazy { NasCheckApi() }
    private var mCurrentStatus = "0"
    private var job: Job? = null

    fun register(loginInfoEntity: NasLoginInfoEntity, listener: LoginStatusListener) {
        // A listener that is already registered is not added again, so it gets one call per poll.
        listener.takeIf { listeners.contains(listener).not() }
            ?.also { listeners.add(it) }
        mLoginInfoEntity = loginInfoEntity

        mCurrentStatus = "0"
        mFailTimes = 0

        job?.cancel()
        job = CoroutineScope(Dispatchers.Main).launch(Dispatchers.IO) {
            while (isActive) {
                val status = getNasStatus()

                // mFailTimes counts polls that repeat the previous status. Starting from "0",
                // polls returning "X", "X", "X" give 0, 1, 2, and when it reaches 10 the check
                // below sets it back to 0.
                mFailTimes = if (status == mCurrentStatus) mFailTimes + 1 else 0

                mCurrentStatus = status

                notifyLoginStatus(mCurrentStatus)

                if (mFailTimes % 10 == 0) {
                    mFailTimes = 0
                }

                delay(5 * 1_000)
            }
        }
    }

    fun stop() {
        job?.cancel()
    }

    private fun notifyLoginStatus(status: String) {
        listeners.forEach {
            it.onLoginStatusChanged(status)
        }
    }

    private suspend fun getNasStatus(): String {
        val result: ApiResult = mNasCheckApi.check(mLoginInfoEntity)
        return when (result) {
            is ApiSuccess -> result.value as String

            is ApiError -> when (result.code) {
                5000 -> "DISCONNECT"
                5053 -> "INTERRUPT"
                9020 -> "CERTIFICATE_INVALID"
                else -> "NONE"
            }
        }
    }
}
