package unnamed

import com.velveza.aisecure.plus.fileexplorer.data.AdvanceSettings
import com.velveza.aisecure.plus.fileexplorer.data.VolumeStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun fetchRecordPath(scope: CoroutineScope): ApiResult {
    // Without login info nothing is requested and 9003 is returned.
    val login = LoginSession.loginInfo ?: return ApiFailure(
        9003,
        "Login information not exist.",
    )
    // Surveillance Center 3.0.0.00000 and later are skipped with 9005 before any request.
    if (CommonUtils.isVersionAtLeast(
            login.appVersion,
            "3.0.0.00000",
        )
    ) {
        return ApiFailure(
            9005,
            "Skip Surveillance Center 3!",
        )
    }
    val nvr = ServiceClients.build(
        login.ipUrl,
        NvrApi::class.java,
        null,
    ) as NvrApi
    // Both requests start together, but volume status is checked first, so a moving directory is
    // reported before a settings failure.
    val writableDeferred = scope.async(
        block = VolumeStatusRequest(nvr, login, null),
    )
    val statusDeferred = scope.async(
        block = AdvanceSettingsRequest(nvr, login, null),
    )
    val writableResult = writableDeferred.await()
    val writable = NasRequestHandler.requestWithBodyOnly(
        writableResult as NasResponse,
        VolumeStatusMapper(2, null),
    ) as ApiResult
    // A failed volume status request does not stop the listing; only a non-empty status returns
    // 9306.
    if (writable is ApiSuccess) {
        val volumeStatus = writable.data as VolumeStatus
        if (!volumeStatus.status.isNullOrEmpty()) {
            return ApiFailure(
                9306,
                "Record directory is moving!",
            )
        }
    }
    val statusResult = statusDeferred.await()
    val settings = when (val status = NasRequestHandler.requestWithBodyOnly(
        statusResult as NasResponse,
        AdvanceSettingsMapper(2, null),
    ) as ApiResult) {
        is ApiSuccess -> status.data as AdvanceSettings
        is ApiFailure -> return ApiFailure(
            9307,
            "Unable to get record list!",
        )
    }

    // Only the part after the slash located by locate is kept; a null or slash-free path passes
    // unchanged.
    var recordPath = settings.recordPath
    if (recordPath != null) {
        if (TextMatch.includes(
                recordPath,
                "/",
                false,
            )
        ) {
            recordPath = recordPath.substring(TextMatch.locate(
                6,
                recordPath,
                "/",
            ) + 1)
        }
    }
    val authenticated = ServiceClients.build(
        login.ipUrl,
        FileExplorerApi::class.java,
        null,
    ) as FileExplorerApi
    val authResult = authenticated.query(
        "file_list",
        login.sid,
        "share",
        "share",
        false,
        false,
    )
    // recordPath may still be null when handed to the mapper.
    return NasRequestHandler.requestMapped(
        authResult as NasResponse,
        RecordListMapper(recordPath, null),
    ) as ApiResult
}
