package unnamed

import androidx.fragment.app.commit
import com.velveza.aisecure.plus.playback.PlaybackVideoActivity

internal suspend fun collectPlaybackState(activity: PlaybackVideoActivity) {
    activity.getPlaybackViewModel().playbackState.collect {
        when (it) {
            is PlaybackVideoViewModel.PlaybackState.Init -> {
                // The loading dialog is dismissed before the calendar fragment is added.
                activity.loadingDialog.dismissAllowingStateLoss()
                activity.supportFragmentManager.commit {
                    add(R.id.playback_container, PlaybackCalendarFragment(), PlaybackCalendarFragment.TAG)
                    addToBackStack(null)
                }
                // -1 is passed when the intent carries no file time.
                activity.getPlaybackViewModel().init(activity.intent.getLongExtra(Constants.VELVEZA_PLAYBACK_FILE_TIME, -1))
            }
            is PlaybackVideoViewModel.PlaybackState.ShowPlaybackVideoList -> {
                // In full screen, a list event only leaves full screen. Neither the controls nor
                // the back stack are touched.
                if (activity.isFullScreen) {
                    activity.exitFullScreen()
                    return@collect
                }

                activity.playerControlView.hide()
                // Pops only at exactly three back-stack entries. Other depths are left as they
                // are.
                if (activity.supportFragmentManager.backStackEntryCount == 3) activity.supportFragmentManager.popBackStack()
            }
            is PlaybackVideoViewModel.PlaybackState.ShowPlaybackVideoDetail -> {
                activity.playerControlView.show()

                activity.supportFragmentManager.commit {
                    // The first two animations apply when the fragment is pushed, the last two
                    // when it is popped.
                    setCustomAnimations(R.anim.slide_left_in, R.anim.slide_out, R.anim.slide_in, R.anim.slide_right_out)
                    add(R.id.playback_container, PlaybackVideoFragment(), PlaybackVideoFragment.TAG)
                    addToBackStack(null)
                }
            }
            else -> null
        }
    }
}
