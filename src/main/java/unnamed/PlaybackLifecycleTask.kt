package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.velveza.aisecure.plus.playback.PlaybackVideoActivity

class PlaybackLifecycleTask(private val owner: PlaybackVideoActivity) {
    suspend fun run() {
        // Listeners are set up on each start, and the block is cancelled below STARTED.
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            owner.setupUiListeners(this, owner)
        }
    }
}
