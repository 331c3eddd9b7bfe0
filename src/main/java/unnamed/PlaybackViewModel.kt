/*
 * Holds the state of a camera recording playback screen: the player flows taken from
 * PlayerStateHolder, the selected time, the merged list of recordings and control visibility.
 * Recordings are cached per day in the NotificationParams singleton. requestVideos fills a missing
 * day in the background through fetchVideos, and loadVideos merges the selected day with its two
 * neighbours into playbackVideos. Three coroutines started in init read the record path, advance
 * to the next recording when one ends, and reload when the camera name changes. Seeks run one at a
 * time in seekJob.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.velveza.aisecure.plus.playback.beans.PlaybackVideo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import androidx.media3.common.Player
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.awaitResponse

class PlaybackViewModel(application: Application, savedStateHandle: SavedStateHandle) :
    AndroidViewModel(application) {
    /**
     * Although lazy, the holder is created while the view model is constructed, because the field
     * initializers below read component.
     */
    private val componentLazy = lazy { PlayerStateHolder(application) }
    val component: PlayerStateHolder by componentLazy
    @JvmField
    val playerHolder = component.playerImpl
    val controllerBinding = component.videoSizeBinding
    val playbackStateFlow = component.playbackStateBinding
    val playWhenReadyFlow = component.playWhenReadyFlow
    val playWhenReadyBinding = component.playWhenReadyBinding
    val timelineFlow = component.timelineBinding
    val notifications by lazy { NotificationApiFactory() }
    private val notificationLazy by lazy { NotificationApiFactory() }

    /**
     * Seeded from the saved state. Later changes are handled by observeCameraState, which clears
     * the day cache and requests the selected day again.
     */
    @JvmField
    val cameraName: MutableStateFlow<String?> =
        MutableStateFlow(savedStateHandle["BUNDLE_CAMERA_NAME"])
    val cameraNameState: StateFlow<String?> = cameraName
    @JvmField
    val startDate: String? = savedStateHandle["BUNDLE_START_DATE"]
    /**
     * Only a saved true counts. initializeCamera overwrites this and recordDirectory once it
     * finishes, with false and null if the lookup fails.
     */
    var surveillanceFolderAvailable: Boolean =
        savedStateHandle.get<Boolean>("BUNDLE_SURVEILLANCE_FOLDER_AVAILABLE") == true
    var recordDirectory: String? = savedStateHandle["BUNDLE_RECORD_DIRECTORY"]

    @JvmField
    val loadingFlag = MutableStateFlow(true)
    val loadingState: StateFlow<Boolean> = loadingFlag
    val controlsVisible = MutableStateFlow(true)
    val controlsVisibleState: StateFlow<Boolean> = controlsVisible
    val fullscreen = MutableStateFlow(false)
    val fullscreenState: StateFlow<Boolean> = fullscreen
    /**
     * -1 means no time is selected. loadVideos, requestVideos and refreshVideos do nothing while
     * the value is negative.
     */
    @JvmField
    val selectedTimeMillis = MutableStateFlow(-1L)
    val selectedTimeState: StateFlow<Long> = selectedTimeMillis
    @JvmField
    val playbackVideos = MutableStateFlow<List<PlaybackVideo>>(emptyList())
    val playbackVideosState: StateFlow<List<PlaybackVideo>> = playbackVideos
    /**
     * A plain Channel() has no buffer, so a sender suspends until a collector receives the event.
     */
    val eventChannel = Channel<Any>()
    val events: Channel<Any> = eventChannel

    @JvmField var seekJob: Job? = null
    @JvmField var hideControlsJob: Job? = null
    /**
     * Read by seekTo as the default pending start when the caller passes none.
     */
    @JvmField var pendingStartMillis: Long? = null
    var refreshJob: Job? = null
    @JvmField var loadJob: Job? = null

    /** Screen states of the list/detail playback flow; the activity starts in Init. */
    sealed class PlaybackState {
        object Init : PlaybackState()
        object ShowPlaybackVideoList : PlaybackState()
        object ShowPlaybackVideo : PlaybackState()
        object ShowPlaybackVideoDetail : PlaybackState()
    }

    val playbackStateMutable = MutableStateFlow<PlaybackState>(PlaybackState.Init)
    val playbackState: StateFlow<PlaybackState> = playbackStateMutable

    /**
     * Each loop runs on Main in viewModelScope and stops when the view model is cleared.
     */
    init {
        viewModelScope.launch(Dispatchers.Main) {
            initializeCamera()
        }
        viewModelScope.launch(Dispatchers.Main) {
            observeRecordingState()
        }
        viewModelScope.launch(Dispatchers.Main) {
            observeCameraState()
        }
    }

    private suspend fun initializeCamera() {
        var available = false
        var directory: String? = null
        try {
            withContext(Dispatchers.IO) {
                // A result other than ApiSuccess fails this cast, and the catch below then leaves
                // available false and directory null.
                @Suppress("UNCHECKED_CAST")
                val one = (fetchRecordPath(this) as ApiSuccess).data as Pair<Boolean, String?>
                available = one.first
                directory = one.second
            }
        } catch (e: Exception) {
            e.localizedMessage
        }
        this.surveillanceFolderAvailable = available
        this.recordDirectory = directory
    }

    /**
     * Defaults are evaluated per call, so pendingMillis takes pendingStartMillis as it is at that
     * moment.
     */
    @JvmOverloads
    fun seekTo(
        startMillis: Long,
        pendingMillis: Long? = pendingStartMillis,
        restart: Boolean = true,
        onComplete: suspend () -> Unit = {},
    ) {
        // Only the newest seek runs: the previous one is cancelled before the new job is stored.
        seekJob?.cancel()
        seekJob = viewModelScope.launch(Dispatchers.Main) {
            PlaybackSeekCoroutine(this@PlaybackViewModel, startMillis, pendingMillis, onComplete, restart).run(this)
        }
    }

    override fun onCleared() {
        component.release()
    }

    /**
     * Picks the recording after timeMillis, starting from the index that indexOfVideo lands on.
     * With videos 0 to 10 and 20 to 30, time 15 lands on index 1, which starts later and is
     * returned. Time 25 lands inside index 1, so index 2 is tried and null comes back.
     */
    fun nextVideo(timeMillis: Long): PlaybackVideo? {
        val videos = playbackVideos.value
        var index = indexOfVideo(timeMillis)
        val video = videos.getOrNull(index)
        if (video != null) {
            if (video.startMillisecond > timeMillis) {
                return video
            }
            if (video.endMillisecond < timeMillis ||
                video.startMillisecond <= timeMillis && video.endMillisecond >= timeMillis
            ) {
                index++
                return videos.getOrNull(index)
            }
        }
        return null
    }

    /**
     * Mirror of nextVideo. With videos 0 to 10 and 20 to 30, time 15 lands on index 1, which
     * starts later, so index 0 is returned. Time 5 lands inside index 0, so index -1 is tried and
     * gives null.
     */
    fun previousVideo(timeMillis: Long): PlaybackVideo? {
        val videos = playbackVideos.value
        var index = indexOfVideo(timeMillis)
        val video = videos.getOrNull(index)
        if (video != null) {
            if (video.endMillisecond < timeMillis) {
                return video
            }
            if (video.startMillisecond > timeMillis ||
                video.startMillisecond <= timeMillis && video.endMillisecond >= timeMillis
            ) {
                index--
                return videos.getOrNull(index)
            }
        }
        return null
    }

    // Binary search over the sorted videos; returns the last probed index.
    fun indexOfVideo(timeMillis: Long): Int {
        val videos = playbackVideos.value
        val empty = videos.isEmpty()
        var index = -1
        // -1 on an empty list. Otherwise, with recordings sorted and not overlapping, the result
        // is the video containing timeMillis or, for a time in a gap, one of the two videos next
        // to that gap.
        if (empty) {
            return -1
        }
        var high = videos.lastIndex
        var low = 0
        while (high >= low) {
            index = (low + high) / 2
            val video = videos.getOrNull(index) ?: break
            // A recording ending exactly at timeMillis counts as before it, so the search moves
            // right.
            if (video.endMillisecond <= timeMillis) {
                low = index + 1
                continue
            }
            if (video.startMillisecond <= timeMillis) {
                break
            }
            high = index - 1
        }
        return index
    }

    // Collects the cached videos of the selected day and its neighbouring days.
    fun loadVideos() {
        val selected = selectedTimeMillis
        if (selected.value >= 0L) {
            // Reads the per-day lists cached by requestVideos and fetchVideos. Days not yet cached
            // add nothing.
            val repository = NotificationParams.getInstance()
            val timeMillis = selected.value
            val videos: ArrayList<PlaybackVideo>?
            if (timeMillis < 0L) {
                videos = null
            } else {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = timeMillis
                val current = repository.getList(DateUtils.formatDateKey(timeMillis)) as List<PlaybackVideo>?
                calendar.add(Calendar.DATE, -1)
                val previous = repository.getList(DateUtils.formatDateKey(calendar.timeInMillis)) as List<PlaybackVideo>?
                calendar.add(Calendar.DATE, 2)
                // The calendar was moved back one day, so adding two reaches the day after the
                // selected one.
                val next = repository.getList(DateUtils.formatDateKey(calendar.timeInMillis)) as List<PlaybackVideo>?
                videos = ArrayList()
                // Appending the previous, current and next day in that order keeps time order for
                // indexOfVideo, provided each day's list is ordered.
                if (previous != null) {
                    videos.addAll(previous)
                }
                if (current != null) {
                    videos.addAll(current)
                }
                if (next != null) {
                    videos.addAll(next)
                }
            }
            // The merged list replaces the previous one as a whole.
            if (videos != null) {
                playbackVideos.update { videos }
            }
        }
    }

    fun showControls() {
        controlsVisible.update { true }
    }

    /** Shows the controls and hides them again after 5 s without another tap; cancelling hideControlsJob keeps them up. */
    fun showControlsBriefly() {
        hideControlsJob?.cancel()
        showControls()
        hideControlsJob = viewModelScope.launch { delay(5000L); controlsVisible.update { false } }
    }

    /** True while the player is ready, set to play and not suppressed. */
    fun isPlaying(): Boolean = component.playerImpl.isPlaying

    /**
     * Pauses first, then moves the selected time to the recording's start so that nextVideo and
     * previousVideo work from it. Controls appear once the seek completes.
     */
    fun playVideo(video: PlaybackVideo) {
        component.playerImpl.playWhenReady = false
        selectedTimeMillis.update { video.startMillisecond }
        seekTo(video.startMillisecond, onComplete = { showControls() })
    }

    /**
     * True only while a seek job is still running. observeRecordingState uses it to ignore
     * STATE_ENDED reported during a seek.
     */
    fun isSeeking(): Boolean {
        val job = seekJob
        return job != null && !job.isCompleted && !job.isCancelled
    }

    fun requestVideos(timeMillis: Long) {
        if (timeMillis < 0L) {
            return
        }
        val dayKey = DateUtils.formatDateKey(timeMillis)
        val cache = NotificationParams.getInstance().payload as ConcurrentHashMap<String, *>
        // A day already in the cache is shown from the cache without a new request, even when it
        // is only the empty placeholder of a fetch still running.
        if (!dayKey.isNullOrEmpty() && cache.isNotEmpty() && cache.containsKey(dayKey)) {
            loadVideos()
            return
        }
        // The empty placeholder makes further calls for this day take the cache path while the
        // fetch runs. fetchVideos replaces it with the result or removes it.
        NotificationParams.getInstance().putList(dayKey, emptyList<PlaybackVideo>())
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        val time: Date = calendar.time
        // Formatted with Latin digits, whatever the device's locale.
        val dateText = SimpleDateFormat("yyyyMMdd", Locale.US).format(time)
        viewModelScope.launch(Dispatchers.IO) {
            fetchVideos(dateText, dayKey)
        }
    }

    fun refresh() {
        // A running refresh is cancelled before a new one starts.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            refreshVideos()
        }
    }
    /** Starts at fileTime (a recording time in ms) when one is given; -1 keeps the first video. */
    fun init(fileTime: Long) {
        if (fileTime < 0L) {
            return
        }
        selectedTimeMillis.update { fileTime }
        seekTo(fileTime)
    }

    // When a recording plays to its end (STATE_ENDED), playback continues with the next one.
    private suspend fun observeRecordingState() {
        // collect on a StateFlow never returns on its own, so this loop lasts until viewModelScope
        // is cancelled.
        playbackStateFlow.collect { state ->
            if (state == Player.STATE_ENDED && !isSeeking()) {
                // After playVideo, selectedTimeMillis is the start of the playing recording, which
                // lies inside it, so nextVideo yields the following one.
                val next = nextVideo(selectedTimeMillis.value)
                if (next != null) {
                    playVideo(next)
                }
            }
        }
    }

    // A camera change drops the cached days, because the cache holds one camera's recordings,
    // and requests the selected day again.
    private suspend fun observeCameraState() {
        // Starting from the current name skips the value that the StateFlow replays to a new
        // collector, so only real changes clear the cache.
        var previous: String? = cameraName.value
        cameraName.collect { name ->
            if (name != previous) {
                previous = name
                (NotificationParams.getInstance().payload as ConcurrentHashMap<*, *>).clear()
                playbackVideos.update { emptyList() }
                requestVideos(selectedTimeMillis.value)
            }
        }
    }

    // Loads the recordings of one day (dateText yyyyMMdd) into the cache under dayKey. On failure
    // the placeholder is removed, so a later request tries again.
    private suspend fun fetchVideos(dateText: String, dayKey: String) {
        val login = PiLoginState.loginInfo
        val camera = cameraName.value
        // Missing login info or a missing camera name is handled like a failed request.
        if (login == null || camera.isNullOrEmpty()) {
            NotificationParams.getInstance().removeList(dayKey)
            return
        }
        val result = try {
            val api = RetrofitProvider.createRetrofit(NvrApi::class.java, login.ipUrl)
            NasRequestHandler.requestWithBodyOnly(
                api.getPlaybackList(login.sid, camera, dateText).awaitResponse() as Response<ResponseBody>,
                { PlaybackVideoParser.parse(it) },
            ) as ApiResult
        } catch (e: Exception) {
            // Any exception while creating the client, calling or parsing becomes an error result
            // here, so it reaches the else branch below instead of failing the coroutine.
            ApiError(9002, e.message)
        }
        if (result is ApiSuccess) {
            NotificationParams.getInstance().putList(dayKey, result.data as List<*>)
            // State flows are updated on Main. loadingFlag is cleared only after a successful
            // fetch.
            withContext(Dispatchers.Main) {
                loadVideos()
                loadingFlag.update { false }
            }
        } else {
            // This also drops a day that held data before, because refreshVideos can refetch days
            // that are already cached.
            NotificationParams.getInstance().removeList(dayKey)
        }
    }

    // Fetches the selected day and the days before and after it again.
    private suspend fun refreshVideos() {
        val timeMillis = selectedTimeMillis.value
        if (timeMillis < 0L) {
            return
        }
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        // Starting one day back with a one-day step, the loop fetches days 9, 10 and 11 for a
        // selection on day 10, each only after the previous fetch finishes.
        calendar.add(Calendar.DATE, -1)
        for (i in 0 until 3) {
            val dayKey = DateUtils.formatDateKey(calendar.timeInMillis)
            val dateText = SimpleDateFormat("yyyyMMdd", Locale.US).format(calendar.time)
            withContext(Dispatchers.IO) {
                fetchVideos(dateText, dayKey)
            }
            calendar.add(Calendar.DATE, 1)
        }
    }
}
