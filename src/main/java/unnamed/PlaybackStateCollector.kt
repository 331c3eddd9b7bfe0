/*
 * Starts six child coroutines in the given scope. Five collect flows from the player-state holder
 * and the view model and push each value into a view. The sixth polls the player every half second
 * to move the seek bar and the time label. invoke returns as soon as all six are launched, and
 * they all end when the scope is cancelled.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import com.velveza.aisecure.plus.R
import com.velveza.aisecure.plus.event.notification.EventPlaybackActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * Coroutine body started by EventPlaybackActivity in its lifecycle scope: mirrors the player and
 * view-model state on the screen (loading spinner, play/pause icon, overlay visibility, camera
 * name, video size) and moves the seek bar and time label with the playback position.
 */
class PlaybackStateCollector(
    private val activity: EventPlaybackActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = activity.viewModel
        val holder = viewModel.getPlayerStateHolder()
        val binding = activity.mBinding
        val panel = binding.q as ControlPanelBinding
        scope.launch {
            holder.playbackStateFlow.collect { state ->
                (binding.s as ProgressBar).visibility =
                    if (state == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
            }
        }
        scope.launch {
            holder.playWhenReadyFlow.collect { playing ->
                (panel.statusButton as ImageView).setImageResource(
                    if (playing == true) R.drawable.ic_playback_control_pause else R.drawable.ic_playback_control_play
                )
            }
        }
        scope.launch {
            viewModel.overlayVisible.collect { visible ->
                val visibility = if (visible) View.VISIBLE else View.GONE
                (binding.p as Toolbar).visibility = visibility
                panel.root.visibility = visibility
            }
        }
        scope.launch {
            viewModel.cameraName.collect { name ->
                panel.cameraName.text = name ?: ""
                (binding.p as Toolbar).title = name ?: ""
            }
        }
        scope.launch {
            holder.videoSizeFlow.collect { size -> activity.updateVideoAspectRatio(size as VideoSize) }
        }
        scope.launch {
            while (isActive) {
                // Player and video are read fresh on every tick, so a replaced player or video is
                // picked up.
                val player = holder.playerImpl
                val video = viewModel.playbackVideo
                if (video != null) {
                    // Used while the player does not report a positive duration. Example: a clip
                    // from 10 000 to 69 000 ms gives 60 000 ms, which is a 60-step bar.
                    val clipMillis = video.endMillisecond - video.startMillisecond + 1000
                    val duration = if (player.duration > 0) player.duration else clipMillis
                    val seekBar = panel.seekBar
                    // Skipped while the user holds the bar, so polling does not move the thumb
                    // under the finger.
                    if (seekBar != null && !seekBar.isPressed) {
                        // Bar units are whole seconds and positions are truncated. Example: a
                        // currentPosition of 12 900 ms gives progress 12.
                        seekBar.max = (duration / 1000).toInt()
                        seekBar.progress = (player.currentPosition / 1000).toInt()
                        showTime(activity, player.currentPosition)
                    }
                }
                // delay also checks for cancellation, so the loop ends with the scope.
                delay(500)
            }
        }
    }

    companion object {
        /** Shows the wall-clock time of the given offset into the clip in the panel's time label. */
        @JvmStatic
        fun showTime(activity: EventPlaybackActivity, offsetMillis: Long) {
            // With no video loaded, the label keeps its old text.
            val video = activity.viewModel.playbackVideo ?: return
            val panel = activity.mBinding.q as ControlPanelBinding
            // Example: a start of 1 000 000 ms with an offset of 2 500 gives the wall-clock
            // instant 1 002 500 ms.
            val time = video.startMillisecond + offsetMillis
            panel.datetime.text = DateTimeHelper.formatDate(time) + " " + DateTimeHelper.formatTime(time)
        }
    }
}
