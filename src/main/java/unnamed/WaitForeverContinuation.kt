/*
 * Collects the view model's uiState for as long as it emits, storing true in preferences for the
 * init and list states and false for the single-video state; other states change nothing.
 */
package unnamed

internal suspend fun waitForever(owner: PlaybackCalendarFragment) {
    owner.getPlaybackViewModel().uiState.collect {
        when (it) {
            is PlaybackViewModel.PlaybackState.Init,
            is PlaybackViewModel.PlaybackState.ShowPlaybackVideoList -> {
                AppPreferences.update(owner.requireContext(), true)
            }
            is PlaybackViewModel.PlaybackState.ShowPlaybackVideo -> {
                AppPreferences.update(owner.requireContext(), false)
            }
            else -> null
        }
    }
}
