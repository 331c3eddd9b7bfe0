/*
 * Lets code written against Kotlin's two-argument function type serve as a platform dialog button
 * listener, forwarding every click unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function2;

/**
 * Adapts a (dialog, which) action to a dialog button listener. The kind tells the callers apart.
 */
public final class DialogListener implements DialogInterface.OnClickListener {
    /**
     * Raw Function2: the dialog and the clicked button index are passed as objects, and whatever
     * the action returns is ignored.
     */
    public final Function2 action;
    /**
     * Stored only for callers to tell instances apart; onClick never reads it.
     */
    public final int kind;

    public DialogListener(Function2 action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        action.invoke(dialog, which);
    }
}
