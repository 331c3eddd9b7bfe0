/*
 * Adapts LiveData's Observer to a Kotlin Function1.
 */
package unnamed;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * LiveData observer that hands every new value to a Function1. Kind 0 (login screen): the
 * login state goes to ActionDispatcher kind 10.
 */
public final class StateObserver implements Observer<Object> {
    public final Function1 callback;
    public final int kind;

    public StateObserver(Function1 callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // Every value, null included, goes to callback whatever kind is set. The returned object
        // is dropped.
        callback.invoke(value);
    }
}
