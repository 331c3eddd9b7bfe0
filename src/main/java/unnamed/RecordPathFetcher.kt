/*
 * Checks a NAS login and its recording state, then lists the share folder, returning an ApiError
 * with its own code at each failed check. Login info must exist and the app version must be below
 * 3.0.0.00000. Volume status and advance settings are then requested concurrently in the given
 * scope. A non-empty volume status gives 9306 and a failed settings call gives 9307. Otherwise the
 * last segment of the record path goes to the mapper that turns the file listing into the result.
 */
package unnamed

import com.velveza.aisecure.plus.fileexplorer.data.AdvanceSettings
import com.velveza.aisecure.plus.fileexplorer.data.VolumeStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.awaitResponse

internal suspend fun fetchRecordPath(scope: CoroutineScope): ApiResult {
    val login = PiLoginState.loginInfo ?: return ApiError(
        9003,
        "Login information not exist.",
    )
    // A version at or above the threshold returns 9005 before any request starts.
    if (CommonUtils.isVersionAtLeast(
            login.appVersion,
            "3.0.0.00000",
        )
    ) {
        return ApiError(
            9005,
            "Skip Surveillance Center 3!",
        )
    }
    val nvr = RetrofitProvider.createRetrofit(
        NvrApi::class.java,
        login.ipUrl,
    ) as NvrApi
    val writableDeferred = scope.async(
        block = { nvr.getVolumeStatus(login.sid).awaitResponse() },
    )
    val statusDeferred = scope.async(
        block = { nvr.getAdvanceSettings(login.sid).awaitResponse() },
    )
    val writableResult = writableDeferred.await()
    val writable = NasRequestHandler.requestWithBodyOnly(
        writableResult as Response<ResponseBody>,
        { Gson().fromJson(it.toString(), VolumeStatus::class.java) },
    ) as ApiResult
    // A failed volume-status call does not stop the fetch; only a success with a non-empty status
    // does.
    if (writable is ApiSuccess) {
        val volumeStatus = writable.data as VolumeStatus
        if (!volumeStatus.status.isNullOrEmpty()) {
            return ApiError(
                9306,
                "Record directory is moving!",
            )
        }
    }
    val statusResult = statusDeferred.await()
    val settings = when (val status = NasRequestHandler.requestWithBodyOnly(
        statusResult as Response<ResponseBody>,
        { Gson().fromJson(it.toString(), AdvanceSettings::class.java) },
    ) as ApiResult) {
        is ApiSuccess -> status.data as AdvanceSettings
        is ApiError -> return ApiError(
            9307,
            "Unable to get record list!",
        )
    }

    // Only the part after the last slash is kept; a null or slash-free path passes
    // unchanged.
    var recordPath = settings.recordPath
    if (recordPath != null) {
        if (recordPath.contains(
                "/",
                false,
            )
        ) {
            // For example "/volume1/record" becomes "record", and a path ending in "/" becomes
            // empty.
            recordPath = recordPath.substring(recordPath.lastIndexOf(
                "/",
            ) + 1)
        }
    }
    val authenticated = RetrofitProvider.createRetrofit(
        FileExplorerApi::class.java,
        login.ipUrl,
    ) as FileExplorerApi
    val authResult = authenticated.query(
        "file_list",
        login.sid,
        "share",
        "share",
        false,
        false,
    ).awaitResponse()
    return NasRequestHandler.INSTANCE.requestWithDefaultBody(
        authResult as Response<ResponseBody>,
        { RecordListMapper(recordPath).map(it) },
    ) as ApiResult
}
