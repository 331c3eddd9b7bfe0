/*
 * Immutable wrapper that lets observers receive one posted object per event. The value may be
 * null, and the holder does no type checks, so each reader does its own cast.
 */
package unnamed;

/**
 * One value published through an observable state (login outcome, NAS status data). Observers
 * unwrap it with {@link #value}; ActionDispatcher kind 10 expects a LoginStatusEvent inside, kind 13
 * a NasLoginInfoEntity.
 */
public final class LoginResult {
    public final Object value;

    public LoginResult(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "LoginResult(" + value + ")";
    }
}
