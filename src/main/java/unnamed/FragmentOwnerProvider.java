/*
 * Returns the owner each time it is invoked, not once. For kind 1 the fragment must therefore be
 * attached whenever invoke runs.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

/**
 * The ViewModelStoreOwner of a fragment's view model: kind 0 is the fragment itself, kind 1 its
 * activity (a view model shared by the activity's fragments).
 */
public final class FragmentOwnerProvider implements Function0<Object> {
    private final Fragment fragment;
    private final int kind;

    public FragmentOwnerProvider(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // requireActivity throws IllegalStateException on a detached fragment. Any kind other than
        // 1 returns the fragment itself.
        return kind == 1 ? fragment.requireActivity() : fragment;
    }
}
