/*
 * Answers one of three view-model inputs of an activity, chosen by kind, and reads it fresh on
 * every invoke.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

/**
 * Producers for an activity's view-model delegate (androidx.lifecycle.ViewModelLazy). Kind 0: the
 * default factory; 1: the view-model store; 2: the default creation extras.
 */
public class ViewModelSupplier implements Function0<Object> {
    public final ComponentActivity activity;
    public final int kind;

    public ViewModelSupplier(ComponentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Any kind other than 0 or 1, not only 2, gets the creation extras.
        switch (kind) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
