/*
 * Kotlin coroutine body, written as a SuspendLambda, that puts the remembered login back into the
 * login screen. invoke builds a fresh copy through create and runs invokeSuspend. That method
 * reads the preference, looks up the saved entity and posts the screen work to the main thread. It
 * never suspends and always returns Unit, including on each early exit.
 */
package unnamed;

import android.content.SharedPreferences;

import com.velveza.aisecure.plus.login.LoginContainerActivity;
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Auto login when Block Store holds no login (runs on the IO dispatcher): the login remembered
 * as PREF_LOGIN_STAY_SIGN_IN ("hostId/account") is read from LoginDatabaseKt and, back on the
 * main thread, put into the form. It is sent at once when it still has a password and the screen
 * was not opened by a logout ("user_logout").
 */
public final class AutoLoginTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final LoginContainerActivity container;

    public AutoLoginTask(LoginContainerActivity container, Continuation<? super AutoLoginTask> completion) {
        // Arity 2 matches the Function2 shape of a scope plus a completion.
        super(2, (Continuation<Object>) (Continuation) completion);
        this.container = container;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new AutoLoginTask(container, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((AutoLoginTask) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SharedPreferences preferences = (SharedPreferences) AppPreferences.Companion.getInstance(container).preferences;
        String user = preferences != null ? preferences.getString("PREF_LOGIN_STAY_SIGN_IN", "") : "";
        // An empty value, or one without a slash, means nothing was remembered, so the task ends
        // without touching the screen.
        if (user == null || !user.contains("/")) return Unit.INSTANCE;
        // Limit 2 splits only at the first slash, so an account containing a slash stays whole:
        // "h1/a/b" gives host "h1" and account "a/b".
        String[] split = user.split("/", 2);
        final NasLoginInfoEntity entity = LoginDatabaseKt.getInstance(container).nasLoginInfoDao().find(split[0], split[1]);
        if (entity == null) return Unit.INSTANCE;
        final boolean logout = container.getIntent().getBooleanExtra("user_logout", false);
        // The view model and form may only be changed on the main thread, and the activity may
        // have closed while the lookup ran, hence the check inside.
        container.runOnUiThread(() -> {
            if (container.isFinishing() || container.isDestroyed()) return;
            container.getViewModel().currentLoginInfo = entity;
            container.getBinding().hostInputLayout.setLoginInfo(entity);
            String password = entity.getPassword();
            // Short-circuit order means validate() runs only when this is not a logout and a
            // non-empty password exists.
            if (!logout && password != null && !password.isEmpty() && container.getBinding().hostInputLayout.validate()) {
                container.loginWithEntity(entity);
            }
        });
        return Unit.INSTANCE;
    }
}
