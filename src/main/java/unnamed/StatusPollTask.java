/*
 * A loop body run as a coroutine block. It polls the NAS status synchronously, hands each
 * ApiResult to the monitor, then sleeps the thread.
 */
package unnamed;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Body of the session status poll started by PiLoginState.onLoginSuccess on an IO scope: every
 * 5 seconds, while the scope is active and the session's login is unchanged, asks StatusApi (on
 * the session client) for the NAS state and hands the result to ConnectionMonitor. The calls
 * block, which is fine on the IO dispatcher; cancelling the job ends the loop at the next round.
 */
public final class StatusPollTask implements Function1<CoroutineScope, Unit> {
    private static final long INTERVAL_MS = 5_000L;

    public final StatusApi api;
    public final ConnectionMonitor monitor;

    public StatusPollTask(StatusApi api, ConnectionMonitor monitor) {
        this.api = api;
        this.monitor = monitor;
    }

    @Override
    public Unit invoke(CoroutineScope scope) {
        // The session is read once. The loop stops when PiLoginState.loginInfo becomes a different
        // object, even one with the same sid.
        NasLoginInfoEntity session = PiLoginState.loginInfo;
        while (CoroutineScopeKt.isActive(scope) && session != null && session == PiLoginState.loginInfo) {
            // The first poll runs at once; later polls come every 5 s plus the time the call
            // itself takes.
            monitor.onPollResult(poll(session.getSid()));
            try {
                // Thread.sleep is not a suspension point, so a cancellation is only noticed once
                // the sleep ends.
                Thread.sleep(INTERVAL_MS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the thread's owner, then ends the loop.
                Thread.currentThread().interrupt();
                break;
            }
        }
        return Unit.INSTANCE;
    }

    private ApiResult poll(String sid) {
        // An unreadable reply counts as 9013 here (the check says 9001).
        return NasCheckApi.read(() -> api.getStatus(sid).execute(), 9013);
    }
}
