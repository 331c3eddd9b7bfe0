package unnamed

import android.app.Application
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
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlaybackViewModel(application: Application, savedStateHandle: SavedStateHandle) :
    ViewModelBase(application) {
    /**
     * Lazy, but the properties below read component during construction, so it is created with the
     * view model.
     */
    private val componentLazy = lazy { createComponent(application) }
    val component: PlayerStateHolder by componentLazy
    val playerHolder = component.player()
    val controllerBinding = component.controller
    val playbackStateFlow = component.playbackState
    val playWhenReadyFlow = component.playWhenReady
    val playWhenReadyBinding = component.playWhenReadyState
    val timelineFlow = component.timeline
    val notifications by lazy { NotificationApiFactory() }
    private val notificationLazy by lazy { NotificationApiFactory() }

    val cameraName: MutableStateFlow<String?> =
        MutableStateFlow(savedStateHandle["BUNDLE_CAMERA_NAME"])
    val cameraNameState: StateFlow<String?> = cameraName
    val startDate: String? = savedStateHandle["BUNDLE_START_DATE"]
    var surveillanceFolderAvailable: Boolean =
        savedStateHandle.get<Boolean>("BUNDLE_SURVEILLANCE_FOLDER_AVAILABLE") == true
    var recordDirectory: String? = savedStateHandle["BUNDLE_RECORD_DIRECTORY"]

    val loadingFlag = MutableStateFlow(true)
    val loadingState: StateFlow<Boolean> = loadingFlag
    val controlsVisible = MutableStateFlow(true)
    val controlsVisibleState: StateFlow<Boolean> = controlsVisible
    val fullscreen = MutableStateFlow(false)
    val fullscreenState: StateFlow<Boolean> = fullscreen
    val selectedTimeMillis = MutableStateFlow(-1L)
    val selectedTimeState: StateFlow<Long> = selectedTimeMillis
    val playbackVideos = MutableStateFlow<List<PlaybackVideo>>(emptyList())
    val playbackVideosState: StateFlow<List<PlaybackVideo>> = playbackVideos
    val eventChannel = Channel<Any>()
    val events: Channel<Any> = eventChannel

    var seekJob: Job? = null
    var fetchJob: Job? = null
    var pendingStartMillis: Long? = null
    var refreshJob: Job? = null
    var loadJob: Job? = null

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
            // Any failure leaves available false and directory null, replacing the values restored
            // from saved state.
            withContext(Dispatchers.IO) {
                val one = fetchCameraStatus()
                available = one.first
                directory = one.second
            }
        } catch (e: Exception) {
            e.localizedMessage
        }
        this.surveillanceFolderAvailable = available
        this.recordDirectory = directory
    }

    fun seekTo(
        startMillis: Long,
        pendingMillis: Long? = pendingStartMillis,
        restart: Boolean = true,
        onComplete: suspend () -> Unit = {},
    ) {
        // Only the latest seek runs; an earlier one still in progress is cancelled.
        seekJob?.cancel()
        seekJob = viewModelScope.launch(Dispatchers.Main) {
            playFrom(startMillis, pendingMillis, onComplete, restart)
        }
    }

    override fun onCleared() {
        component.release()
    }

    fun nextVideo(timeMillis: Long): PlaybackVideo? {
        val videos = playbackVideos.value
        // The probed video may come after timeMillis when it falls in a gap, or before it when
        // timeMillis is past the last video.
        var index = indexOfVideo(timeMillis)
        val video = videos.getOrNull(index)
        if (video != null) {
            if (video.startMillisecond > timeMillis) {
                return video
            }
            // timeMillis is inside or after the probed video, so the next one is the following
            // index, or null at the end.
            if (video.endMillisecond < timeMillis ||
                video.startMillisecond <= timeMillis && video.endMillisecond >= timeMillis
            ) {
                index++
                return videos.getOrNull(index)
            }
        }
        return null
    }

    fun previousVideo(timeMillis: Long): PlaybackVideo? {
        val videos = playbackVideos.value
        var index = indexOfVideo(timeMillis)
        val video = videos.getOrNull(index)
        if (video != null) {
            if (video.endMillisecond < timeMillis) {
                return video
            }
            // timeMillis is inside or before the probed video, so the previous one is the index
            // before it, or null at the start.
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
        if (empty) {
            return -1
        }
        var high = videos.lastIndex
        var low = 0
        while (high >= low) {
            index = (low + high) / 2
            val video = videos.getOrNull(index) ?: break
            // A video ending exactly at timeMillis counts as before it.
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
            val repository = PlaybackRepository.getInstance()
            val timeMillis = selected.value
            val videos: ArrayList<PlaybackVideo>?
            if (timeMillis < 0L) {
                videos = null
            } else {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = timeMillis
                val current = repository.getVideos(TimeUtils.formatDay(timeMillis))
                // -1 then +2 moves from the selected day to the day before, then to the day after.
                calendar.add(Calendar.DATE, -1)
                val previous = repository.getVideos(TimeUtils.formatDay(calendar.timeInMillis))
                calendar.add(Calendar.DATE, 2)
                val next = repository.getVideos(TimeUtils.formatDay(calendar.timeInMillis))
                // Days are appended in time order, as indexOfVideo's binary search expects.
                videos = ArrayList()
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
            if (videos != null) {
                playbackVideos.update { videos }
            }
        }
    }

    fun showControls() {
        controlsVisible.update { true }
    }

    fun playVideo(video: PlaybackVideo) {
        val player = component.player() as PlayerBase
        val playerImpl = player as PlayerImpl
        playerImpl.ensureThread()
        // Play-when-ready is turned off before the new start time is selected and the seek begins.
        playerImpl.applyPlayWhenReady(1, false)
        selectedTimeMillis.update { video.startMillisecond }
        seekTo(video.startMillisecond, onComplete = { showControls() })
    }

    fun isSeeking(): Boolean {
        val job = seekJob
        // True only while the latest seek job is still running.
        return job != null && !job.isCompleted && !job.isCancelled
    }

    fun requestVideos(timeMillis: Long) {
        if (timeMillis < 0L) {
            return
        }
        val dayKey = TimeUtils.formatDay(timeMillis)
        val cache = PlaybackRepository.getInstance().videoCache as ConcurrentHashMap<String, *>
        // A cached entry, even an empty one, means the day was loaded or is being fetched.
        if (!dayKey.isNullOrEmpty() && cache.isNotEmpty() && cache.containsKey(dayKey)) {
            loadVideos()
            return
        }
        // The empty placeholder marks the day as requested, so repeat calls do not start another
        // fetch.
        PlaybackRepository.getInstance().putVideos(dayKey, emptyList())
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        val time: Date = calendar.time
        // Formatted with the device default locale.
        val dateText = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(time)
        viewModelScope.launch(Dispatchers.IO) {
            fetchVideos(dateText, dayKey)
        }
    }

    fun refresh() {
        // A new refresh replaces any one still running.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            refreshVideos()
        }
    }
}
