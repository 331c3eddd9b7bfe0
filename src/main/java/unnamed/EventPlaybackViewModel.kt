/*
 * The screen's extras reach the view model through SavedStateHandle, so they are read once at
 * construction and survive process recreation. playerState owns the ExoPlayer, and playerHolder
 * exposes the same instance directly. onCleared releases that player once the screen is finished
 * for good.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.media3.exoplayer.ExoPlayer
import com.velveza.aisecure.plus.playback.beans.PlaybackVideo
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State of the event clip screen, filled from its extras: bundle_filePath (the event's PushURL),
 * BUNDLE_CAMERA_NAME, BUNDLE_SURVEILLANCE_FOLDER_AVAILABLE (play through the file explorer) and
 * BUNDLE_RECORD_DIRECTORY. The player outlives configuration changes with the view model.
 */
class EventPlaybackViewModel(application: Application, savedStateHandle: SavedStateHandle) :
    AndroidViewModel(application) {
    /** The player and its state flows (playback state, is-playing, video size...). */
    @JvmField
    val playerState: PlayerStateHolder = PlayerStateHolder(application)
    /**
     * This is the same object as playerState.playerImpl, not a second player.
     */
    @JvmField
    val playerHolder: ExoPlayer = playerState.playerImpl

    @JvmField
    val videoPath: String? = savedStateHandle["bundle_filePath"]
    @JvmField
    val cameraName: MutableStateFlow<String?> = MutableStateFlow(savedStateHandle["BUNDLE_CAMERA_NAME"])
    /**
     * A missing extra counts as false.
     */
    @JvmField
    val useFileExplorer: Boolean = savedStateHandle["BUNDLE_SURVEILLANCE_FOLDER_AVAILABLE"] ?: false
    @JvmField
    val recordFolder: String? = savedStateHandle["BUNDLE_RECORD_DIRECTORY"]

    /** The clip parsed from videoPath (start, end, path); set by the screen. */
    @JvmField
    var playbackVideo: PlaybackVideo? = null

    /** Start of the clip and the offset played from it. */
    @JvmField
    val playbackRange: MutableStateFlow<PlaybackPosition?> = MutableStateFlow(null)

    /** Whether the toolbar and control panel are shown. */
    @JvmField
    val overlayVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)

    fun getPlayerStateHolder(): PlayerStateHolder = playerState

    fun toggleOverlayVisible() {
        // The compare-and-set loop flips the value atomically. If another thread changes it
        // between the read and the write, the loop reads it again, so two concurrent toggles
        // always give two flips.
        while (true) {
            val current = overlayVisible.value
            if (overlayVisible.compareAndSet(current, !current)) return
        }
    }

    override fun onCleared() {
        // After this call the released player must not be used again, whether through playerState
        // or playerHolder.
        playerState.release()
        super.onCleared()
    }
}
