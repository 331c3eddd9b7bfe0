/*
 * Drives the playback activity's fragment back stack from the view model's playbackState flow, and
 * stays suspended for as long as that flow emits. Init hides loading, pushes the calendar fragment
 * and starts the view model with the intent's file time. The list state either leaves fullscreen
 * or pops one level. The detail state shows controls and pushes an animated back-stack entry.
 */
package unnamed

import kotlinx.coroutines.flow.update
import com.velveza.aisecure.plus.R
import com.velveza.aisecure.plus.playback.PlaybackVideoActivity

internal suspend fun collectPlaybackState(activity: PlaybackVideoActivity) {
    activity.getPlaybackViewModel().playbackState.collect {
        when (it) {
            is PlaybackViewModel.PlaybackState.Init -> {
                activity.getPlaybackViewModel().loadingFlag.update { false }
                activity.supportFragmentManager.beginTransaction().apply {
                    add(R.id.playback_container, PlaybackCalendarFragment(), PlaybackCalendarFragment.TAG)
                    addToBackStack(null)
                }.commit()
                // A missing file-time extra reaches init as -1.
                activity.getPlaybackViewModel().init(activity.intent.getLongExtra(Constants.VELVEZA_PLAYBACK_FILE_TIME, -1))
            }
            is PlaybackViewModel.PlaybackState.ShowPlaybackVideoList -> {
                // While fullscreen, the list state only turns fullscreen off and leaves the back
                // stack and controls untouched.
                if (activity.getPlaybackViewModel().fullscreen.value) {
                    activity.getPlaybackViewModel().fullscreen.update { false }
                    return@collect
                }

                activity.getPlaybackViewModel().controlsVisible.update { false }
                // Pops only when exactly three entries are stacked, so any other depth is left as
                // it is.
                if (activity.supportFragmentManager.backStackEntryCount == 3) activity.supportFragmentManager.popBackStack()
            }
            is PlaybackViewModel.PlaybackState.ShowPlaybackVideoDetail -> {
                activity.getPlaybackViewModel().controlsVisible.update { true }

                activity.supportFragmentManager.beginTransaction().apply {
                    setCustomAnimations(R.anim.slide_left_in, R.anim.slide_out, R.anim.slide_in, R.anim.slide_right_out)
                    // This version has no separate video fragment: the activity's own player is the
                    // detail view, so only the back-stack entry is added.
                    addToBackStack(null)
                }.commit()
            }
            else -> null
        }
    }
}
