/*
 * Supplies the view-model factory lazily, preferring the owner's default factory over the
 * fragment's own.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * Factory producer of a fragment view model: the owner's default factory when it has one,
 * otherwise the fragment's (the same rule for both kinds).
 */
public final class ViewModelProducer implements Function0<ViewModelProvider.Factory> {
    private final Fragment fragment;
    private final Lazy<?> owner;
    public final int kind;

    public ViewModelProducer(Fragment fragment, Lazy<?> owner, int kind) {
        this.fragment = fragment;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public ViewModelProvider.Factory invoke() {
        // getValue resolves the Kotlin Lazy on its first call, so the owner is created only when a
        // factory is first needed.
        Object value = owner.getValue();
        if (value instanceof HasDefaultViewModelProviderFactory) {
            return ((HasDefaultViewModelProviderFactory) value).getDefaultViewModelProviderFactory();
        }
        // An owner without a default factory, such as a plain ViewModelStoreOwner, falls back to
        // the fragment's factory.
        return fragment.getDefaultViewModelProviderFactory();
    }
}
