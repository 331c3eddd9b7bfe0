package unnamed;

import androidx.activity.ComponentActivity;

/**
 * The producers handed to androidx.lifecycle.ViewModelLazy for an activity's view model (what
 * Kotlin's viewModels() builds), under the name NasRemoveVolumeActivity uses: the same kinds as
 * {@link ViewModelSupplier} (0 the default factory, 1 the view model store, 2 the default creation
 * extras).
 */
public final class ViewModelLambda extends ViewModelSupplier {
    public ViewModelLambda(ComponentActivity activity, int kind) {
        super(activity, kind);
    }
}
