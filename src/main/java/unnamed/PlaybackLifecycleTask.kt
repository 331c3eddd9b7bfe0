package unnamed

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.velveza.aisecure.plus.R
import com.velveza.aisecure.plus.playback.PlaybackVideoActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PlaybackLifecycleTask(
    private val owner: PlaybackVideoActivity,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Listeners are set up on each start, and the block is cancelled below STARTED.
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            owner.setupUiListeners(this, owner)
        }
    }
}

// Shows or hides the toolbar and the control panel as the view model's controlsVisible changes,
// for as long as scope lives.
private fun PlaybackVideoActivity.setupUiListeners(scope: CoroutineScope, activity: PlaybackVideoActivity) {
    val viewModel = activity.getPlaybackViewModel()
    scope.launch {
        viewModel.controlsVisibleState.collect { visible ->
            val visibility = if (visible) View.VISIBLE else View.GONE
            activity.findViewById<View>(R.id.playback_video_toolbar)?.visibility = visibility
            activity.findViewById<View>(R.id.playback_video_control_panel)?.visibility = visibility
        }
    }
    // The timeline shows the loaded days' recordings and follows the playing time: the media id is
    // the playing recording's start time (PlaybackSeekCoroutine), plus the player's position.
    val timeline = activity.binding.timeline
    scope.launch { viewModel.playbackVideosState.collect { timeline.setVideoData(it) } }
    scope.launch {
        viewModel.selectedTimeState.collect { if (it >= 0L && !timeline.userSeeking) timeline.setCurrentPlayTime(it) }
    }
    scope.launch {
        viewModel.loadingState.collect { activity.binding.progress.visibility = if (it) View.VISIBLE else View.GONE }
    }
    // A seek that asks for a restart reports SeekStartedEvent once the recording is loaded: play it.
    scope.launch {
        for (event in viewModel.events) {
            if (event is SeekStartedEvent) {
                viewModel.loadingFlag.value = false
                viewModel.playerHolder.playWhenReady = true
            }
        }
    }
    scope.launch {
        while (true) {
            val player = viewModel.playerHolder
            val start = player.currentMediaItem?.mediaId?.toLongOrNull()
            if (start != null && player.isPlaying && !timeline.userSeeking && !viewModel.isSeeking()) {
                viewModel.selectedTimeMillis.value = start + player.currentPosition
            }
            delay(500L)
        }
    }
}
