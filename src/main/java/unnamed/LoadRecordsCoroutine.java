/*
 * Runs one calendar month load as a coroutine body. The constructor captures the view model,
 * camera, year and month. invoke calls the view model's blocking loadMonth directly and returns
 * Unit without suspending, so the whole load happens inside that one call on whatever thread runs
 * the coroutine.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Launched on the IO dispatcher when the calendar month or camera changes: loads which days of
 * (year, month) have recordings of the camera (PlaybackCalendarViewModel.loadMonth).
 */
public final class LoadRecordsCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final PlaybackCalendarViewModel viewModel;
    private final String camera;
    private final int year;
    private final int month;

    public LoadRecordsCoroutine(PlaybackCalendarViewModel viewModel, String camera, int year, int month, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.camera = camera;
        this.year = year;
        this.month = month;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        viewModel.loadMonth(camera, year, month);
        return Unit.INSTANCE;
    }
}
