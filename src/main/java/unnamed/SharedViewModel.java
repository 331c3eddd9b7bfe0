/*
 * Holds one Boolean LiveData for the screens that share this ViewModel instance. It starts unset,
 * so observers hear nothing until a value is set.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * View model of screen-wide events. locationPermissionChanged carries the new grant state of the
 * location permission to the screens that observe it.
 */
public final class SharedViewModel extends ViewModel {
    public final MutableLiveData<Boolean> locationPermissionChanged = new MutableLiveData<>();
}
