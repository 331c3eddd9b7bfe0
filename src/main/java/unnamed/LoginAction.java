/*
 * A one-argument callback from the login screen. For kind 0 it stores the entered value as the
 * two-step code and resends the login. Other kinds do nothing, and every call returns Unit.
 */
package unnamed;

import com.velveza.aisecure.plus.login.LoginContainerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Login-screen actions taking one value.
 * Kind 0: the two-step verification code was entered; it goes into the login request and the
 * login is sent again for the current entity.
 */
public final class LoginAction implements Function1<Object, Object> {
    public final LoginContainerActivity activity;
    public final int kind;

    public LoginAction(LoginContainerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        if (kind == 0) {
            // A null value becomes an empty code. Anything else is sent as its toString text.
            String code = value == null ? "" : value.toString();
            activity.getViewModel().loginRequest.verifyCode = code;
            // The code is stored first so that the resent login carries it.
            activity.loginWithEntity(activity.getLoginInfo());
        }
        return Unit.INSTANCE;
    }
}
