/*
 * Serves either as a back-press callback or as a LiveData observer: kind picks the behaviour, and
 * target holds the activity or function it acts on. The callback is enabled from construction. The
 * second constructor only swaps the argument order, for observer use with a Function1.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.Observer;

import com.velveza.aisecure.plus.MainActivity;

import kotlin.jvm.functions.Function1;

/**
 * Back-press callback and LiveData observer chosen by kind.
 * Kind 6 (MainActivity): back on another tab returns to the live tab; back on the live tab
 * leaves the app screen.
 * Kind 5 (observer): each value is handed to the wrapped callback.
 * Kind 0 (EventLogFilterActivity): back closes the search results, then the screen.
 * Other kinds: back is passed on to the activity's default handling.
 */
public final class LiveDataObserver extends OnBackPressedCallback implements Observer<Object> {
    public final int kind;
    public final Object target;

    public LiveDataObserver(int kind, Object target) {
        super(true);
        this.kind = kind;
        this.target = target;
    }

    public LiveDataObserver(Function1 callback, int kind) {
        this(kind, callback);
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 6: {
                MainActivity activity = (MainActivity) target;
                // A null current fragment is treated like the live tab, so back finishes the
                // activity.
                if (activity.currentFragment != null && !(activity.currentFragment instanceof LiveViewFragment)) {
                    activity.bottomNavigation.setSelectedItemId(com.velveza.aisecure.plus.R.id.main_nav_live);
                    return;
                }
                activity.finish();
                return;
            }
            case 0: {
                // Event-log search: back first closes the search results, then leaves the screen.
                com.velveza.aisecure.plus.event.log.filter.EventLogFilterActivity activity =
                        (com.velveza.aisecure.plus.event.log.filter.EventLogFilterActivity) target;
                android.view.View results = (android.view.View) activity.mBinding.searchResultContainer;
                if (results.getVisibility() == android.view.View.VISIBLE) {
                    results.setVisibility(android.view.View.GONE);
                    ((android.view.View) activity.mBinding.recordList).setVisibility(android.view.View.VISIBLE);
                    activity.loadRecords();
                    return;
                }
                activity.finish();
                return;
            }
            default: {
                // If target is not a ComponentActivity, back does nothing and this callback stays
                // enabled.
                if (target instanceof ComponentActivity) {
                    // Disabling first stops the dispatcher from calling this callback again, which
                    // would loop; the callback stays disabled afterwards.
                    setEnabled(false);
                    ((ComponentActivity) target).getOnBackPressedDispatcher().onBackPressed();
                }
                return;
            }
        }
    }

    @Override
    public void onChanged(Object value) {
        // Other kinds ignore values; a kind-5 target that is not a Function1 fails with
        // ClassCastException.
        if (kind == 5) {
            ((Function1) target).invoke(value);
        }
    }
}
