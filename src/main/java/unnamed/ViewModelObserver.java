/*
 * Reloads camera capabilities when MainActivity's state reports a network change while the live
 * view is the current fragment.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.velveza.aisecure.plus.MainActivity;

/**
 * MainActivity's observer of MainViewModel.state: when the network changed
 * (SessionManager.STATE_NETWORK_CHANGED) the live view reloads its cameras over the new link.
 */
public final class ViewModelObserver implements Observer<Integer> {
    public final MainActivity activity;

    public ViewModelObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Integer state) {
        // The null check keeps the Integer from failing on unboxing; a network change while
        // another screen is showing triggers no reload.
        if (state != null && state == SessionManager.STATE_NETWORK_CHANGED
                && activity.currentFragment instanceof LiveViewFragment) {
            CameraCapabilities.getInstance().load();
        }
    }
}
