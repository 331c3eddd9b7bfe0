/*
 * A coroutine body that posts a PLAY event with code 0 and no message. It then returns Unit at
 * once without suspending.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Launched when the selected day is already in the shared cache: asks the fragment to play it
 * without downloading again (the fragment knows the selected day).
 */
public final class PlayRecordCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final PlaybackCalendarViewModel viewModel;

    public PlayRecordCoroutine(PlaybackCalendarViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // The event carries no day key, unlike the PLAY posted by playCachedDay, so the fragment
        // must use its own selection.
        viewModel.postEvent(PlaybackCalendarViewModel.Event.PLAY, 0, null);
        return Unit.INSTANCE;
    }
}
