package unnamed;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * View model of the recordings calendar (PlaybackCalendarFragment). uiState tells whether the
 * playback list or a single video is being shown; it starts in Init.
 */
public final class PlaybackViewModel2 extends ViewModel {
    public final MutableStateFlow<PlaybackViewModel.PlaybackState> uiStateFlow =
            StateFlowKt.MutableStateFlow(PlaybackViewModel.PlaybackState.Init.INSTANCE);
    public final StateFlow<PlaybackViewModel.PlaybackState> uiState = FlowKt.asStateFlow(uiStateFlow);

    public final StateFlow<PlaybackViewModel.PlaybackState> getUiState() {
        return uiState;
    }
}
