/*
 * Called as a Kotlin two-argument function with the dialog and the button. The button is not
 * looked at, and the result is always Unit.INSTANCE.
 */
package unnamed;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * "Continue" button of a permission explanation dialog: closes the dialog and runs the captured
 * action (which asks for the permission again).
 */
public final class ContinueAction implements Function2 {
    public final int kind;
    public final Object action;

    public ContinueAction(int kind, Object action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public Object invoke(Object dialog, Object which) {
        ((DialogInterface) dialog).dismiss();
        // A non-null action that is not a TaskDispatcher throws ClassCastException after the
        // dialog is already closed.
        if (action != null) {
            ((TaskDispatcher) action).invoke();
        }
        return Unit.INSTANCE;
    }
}
