/*
 * Seeks playback to timeMillis. It finds the recording that covers that time or, when a tolerance
 * is given, the nearest recording before or after within that tolerance. It then builds a stream
 * URL for it and replaces the player's media item, starting at the offset into the recording.
 * Loading is flagged first; if no recording fits, playback is paused, loading is cleared and the
 * scope is cancelled. The URL is a file-explorer download when a surveillance folder and record
 * directory exist, and otherwise a PbMkvStream.cgi URL chosen by the NAS app package.
 */
package unnamed

import android.net.Uri
import androidx.media3.common.MediaItem

import com.velveza.aisecure.plus.playback.beans.PlaybackVideo

import java.net.URLEncoder
import java.util.Collections

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.update

class PlaybackSeekCoroutine(
    private val controller: PlaybackViewModel,
    private val timeMillis: Long,
    private val toleranceMillis: Long?,
    private val callback: suspend () -> Unit,
    private val notifyOnStart: Boolean
) {

    suspend fun run(scope: CoroutineScope) {
        val allVideos = controller.playbackVideos.value
        var targetVideo = allVideos.getOrNull(controller.indexOfVideo(timeMillis))
        // indexOfVideo's result is kept only if start <= timeMillis <= end, so a time exactly on
        // either boundary counts as inside.
        if (targetVideo == null || targetVideo.startMillisecond > timeMillis || targetVideo.endMillisecond < timeMillis) {
            targetVideo = null
        }

        controller.loadingFlag.update { true }
        controller.isSeeking()

        if (targetVideo == null) {
            // Without a tolerance, only a recording that covers the time is accepted.
            if (toleranceMillis != null) {
                val futureVideo = controller.nextVideo(timeMillis)
                // The deltas are the gap to the next recording's start and the gap since the
                // previous recording's end, or -1 when there is no such recording.
                val futureDelta = if (futureVideo != null) futureVideo.startMillisecond - timeMillis else -1L
                val pastVideo = controller.previousVideo(timeMillis)
                val pastDelta = if (pastVideo != null) timeMillis - pastVideo.endMillisecond else -1L
                targetVideo = choose(futureDelta, pastDelta, toleranceMillis, futureVideo, pastVideo)
            }

            // Nothing playable near the requested time: stop playback and end this scope
            if (targetVideo == null) {
                controller.component.playerImpl.playWhenReady = false
                controller.loadingFlag.update { false }
                scope.cancel()
            }
        }

        if (targetVideo == null) {
            callback()
            return
        }

        // This is the offset into the chosen recording. For example, a time 30000 ms after a
        // covering recording's start seeks 30000 ms into it.
        val seekOffset = timeMillis - targetVideo.startMillisecond
        val filePath = targetVideo.filePath
        var query = ""

        val url = if (controller.surveillanceFolderAvailable && !controller.recordDirectory.isNullOrEmpty()) {
            filePath!!
            PiLoginState.cache.ensureLoaded()
            val baseUrl = PiLoginState.getIpUrl2() + "portal/apis/fileExplorer/download.cgi?"
            try {
                query = buildDownloadQuery(filePath)
            } catch (e: Exception) {
                e.localizedMessage
            }
            baseUrl + query
        } else {
            filePath!!
            PiLoginState.cache.ensureLoaded()
            val cgiUrl = PiLoginState.getIpUrl2()
            // A missing package defaults to "nvr". Only "webnvr" selects the webnvr path, and
            // every other value uses the nvr path.
            val nasAppPackage = PiLoginState.loginInfo?.nasAppPackage ?: "nvr"
            val path = if (nasAppPackage != "nvr") {
                if (nasAppPackage == "webnvr") {
                    "apps/webnvr/common/PbMkvStream.cgi"
                } else {
                    "apps/nvr/common/PbMkvStream.cgi"
                }
            } else {
                "apps/nvr/common/PbMkvStream.cgi"
            }
            val baseUrl = "$cgiUrl$path?"
            try {
                PiLoginState.cache.ensureLoaded()
                // The camera name and file path are URL-encoded as UTF-8. start_time is always 0,
                // because the position comes from seekOffset passed to the player.
                query = "sid=" + PiLoginState.getSid() + "&camera_title=" +
                        URLEncoder.encode(controller.cameraName.value, "utf-8") + "&file=" + URLEncoder.encode(filePath, "utf-8") + "&start_time=0"
            } catch (e: Exception) {
                e.localizedMessage
            }
            baseUrl + query
        }

        // The media id is the recording's start time in ms. The playback screen adds the player
        // position to it to get the absolute playing time.
        val mediaId = targetVideo.startMillisecond.toString()
        val uri = Uri.parse(url)
        val mediaItem = MediaItem.Builder().setMediaId(mediaId).setUri(uri).build()

        PlayerStateHolder.`replaceMediaItems$default`(controller.component, mediaItem, seekOffset, 4)

        if (notifyOnStart) {
            // SeekStartedEvent is sent only when notifyOnStart is set. The playback screen reacts
            // to it by clearing loading and setting playWhenReady.
            controller.events.send(SeekStartedEvent.INSTANCE)
        }

        finish(targetVideo)
        callback()
    }

    /**
     * Picks the nearer neighbour if its gap is at most the tolerance. With tolerance 3000, a next
     * gap of 2000 and a previous gap of 1000, futureDelta > pastDelta, so prevVideo is returned.
     * Swapping the gaps returns nextVideo, and a tie also goes to nextVideo. With only one
     * neighbour, it is used if its gap is at most the tolerance, and otherwise null is returned.
     */
    private fun choose(futureDelta: Long, pastDelta: Long, tolerance: Long, nextVideo: PlaybackVideo?, prevVideo: PlaybackVideo?): PlaybackVideo? {
        return if (futureDelta >= 0 && pastDelta >= 0) {
            if (futureDelta > pastDelta || futureDelta > tolerance) {
                if (pastDelta > tolerance) null else prevVideo
            } else {
                nextVideo
            }
        } else if (futureDelta >= 0) {
            if (futureDelta > tolerance) null else nextVideo
        } else if (pastDelta < 0 || pastDelta > tolerance) {
            null
        } else {
            prevVideo
        }
    }

    /**
     * Splits filePath at its last slash: the part before is appended to recordDirectory/cameraName
     * as path, and the part after is file. For example, "/d1/a.mkv" with "rec" and "cam" gives
     * path "rec/cam/d1" and file "a.mkv", both encoded. A null record directory or camera name
     * throws IllegalStateException, which the caller catches, leaving query empty.
     */
    private fun buildDownloadQuery(filePath: String): String {
        PiLoginState.cache.ensureLoaded()
        val sid = PiLoginState.getSid()
        val recordDir = controller.recordDirectory ?: error("Record directory is null")
        val name = controller.cameraName.value ?: error("Camera name is null")
        val encodedPath = URLEncoder.encode(recordDir + "/" + name + filePath.substringBeforeLast('/'), "utf-8")
        val encodedFile = URLEncoder.encode(filePath.substringAfterLast('/', filePath), "utf-8")
        return "act=download&mod_cntype=2&total=1&sid=$sid&path=$encodedPath&file=$encodedFile"
    }

    private fun finish(result: PlaybackVideo) {
        DateUtils.millisToSeconds(timeMillis)
        DateUtils.millisToSecondsRounded(timeMillis)
        DateUtils.millisToSeconds(result.startMillisecond)
        DateUtils.millisToSecondsRounded(result.startMillisecond)
    }
}
