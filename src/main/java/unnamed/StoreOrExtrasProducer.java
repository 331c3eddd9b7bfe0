/*
 * A Function0 that supplies one half of a ViewModel lookup from a Lazy owner: either its
 * ViewModelStore or its default CreationExtras. Kinds 0, 2, 4, 6 and 8 return the store. Every
 * other value, including 9 and anything outside 0 to 9, takes the extras path.
 */
package unnamed;

public final class StoreOrExtrasProducer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.Lazy source;

    public StoreOrExtrasProducer(kotlin.Lazy lazy, int kind) {
        // super(0) declares the lambda's arity as zero, matching Function0.
        super(0);
        this.kind = kind;
        // source is resolved by getValue on every invoke, so the owner is created only when the
        // first lookup asks for it.
        this.source = lazy;
    }

    // Even kinds return the owner's ViewModelStore, odd kinds its default CreationExtras or CreationExtras.Empty
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The resolved value must implement ViewModelStoreOwner; otherwise the cast throws
                // ClassCastException.
                return ((androidx.lifecycle.ViewModelStoreOwner) this.source.getValue()).getViewModelStore();
            case 1:
                androidx.lifecycle.ViewModelStoreOwner owner = (androidx.lifecycle.ViewModelStoreOwner) this.source.getValue();
                // Owners without a default factory yield CreationExtras.Empty rather than null.
                androidx.lifecycle.HasDefaultViewModelProviderFactory factoryOwner = owner instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory ? (androidx.lifecycle.HasDefaultViewModelProviderFactory) owner : null;
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
            case 2:
                return ((androidx.lifecycle.ViewModelStoreOwner) this.source.getValue()).getViewModelStore();
            case 3:
                androidx.lifecycle.ViewModelStoreOwner owner2 = (androidx.lifecycle.ViewModelStoreOwner) this.source.getValue();
                androidx.lifecycle.HasDefaultViewModelProviderFactory factoryOwner2 = owner2 instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory ? (androidx.lifecycle.HasDefaultViewModelProviderFactory) owner2 : null;
                return factoryOwner2 != null ? factoryOwner2.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
            case 4:
                return ((androidx.lifecycle.ViewModelStoreOwner) this.source.getValue()).getViewModelStore();
            case 5:
                androidx.lifecycle.ViewModelStoreOwner owner3 = (androidx.lifecycle.ViewModelStoreOwner) this.source.getValue();
                androidx.lifecycle.HasDefaultViewModelProviderFactory factoryOwner3 = owner3 instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory ? (androidx.lifecycle.HasDefaultViewModelProviderFactory) owner3 : null;
                return factoryOwner3 != null ? factoryOwner3.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
            case 6:
                return ((androidx.lifecycle.ViewModelStoreOwner) this.source.getValue()).getViewModelStore();
            case 7:
                androidx.lifecycle.ViewModelStoreOwner owner4 = (androidx.lifecycle.ViewModelStoreOwner) this.source.getValue();
                androidx.lifecycle.HasDefaultViewModelProviderFactory factoryOwner4 = owner4 instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory ? (androidx.lifecycle.HasDefaultViewModelProviderFactory) owner4 : null;
                return factoryOwner4 != null ? factoryOwner4.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
            case 8:
                return ((androidx.lifecycle.ViewModelStoreOwner) this.source.getValue()).getViewModelStore();
            default:
                // Reached for kind 9 and for every kind not listed, negative values included.
                androidx.lifecycle.ViewModelStoreOwner owner5 = (androidx.lifecycle.ViewModelStoreOwner) this.source.getValue();
                androidx.lifecycle.HasDefaultViewModelProviderFactory factoryOwner5 = owner5 instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory ? (androidx.lifecycle.HasDefaultViewModelProviderFactory) owner5 : null;
                return factoryOwner5 != null ? factoryOwner5.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
        }
    }
}
