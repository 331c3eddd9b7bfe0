package unnamed;

public final class FlowValueGetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object source;

    public FlowValueGetter(kotlin.Lazy lazy, int kind) {
        super(0);
        this.kind = kind;
        this.source = lazy;
    }

    // Even kinds return the owner's ViewModelStore, odd kinds its default CreationExtras or CreationExtras.Empty
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ((androidx.lifecycle.ViewModelStoreOwner) ((kotlin.Lazy) this.source).getValue()).getViewModelStore();
            case 1:
                androidx.lifecycle.ViewModelStoreOwner stateValue = (androidx.lifecycle.ViewModelStoreOwner) ((kotlin.Lazy) this.source).getValue();
                androidx.lifecycle.HasDefaultViewModelProviderFactory dataValue = stateValue instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory ? (androidx.lifecycle.HasDefaultViewModelProviderFactory) stateValue : null;
                return dataValue != null ? dataValue.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
            case 2:
                return ((androidx.lifecycle.ViewModelStoreOwner) ((kotlin.Lazy) this.source).getValue()).getViewModelStore();
            case 3:
                androidx.lifecycle.ViewModelStoreOwner stateValue2 = (androidx.lifecycle.ViewModelStoreOwner) ((kotlin.Lazy) this.source).getValue();
                androidx.lifecycle.HasDefaultViewModelProviderFactory dataValue2 = stateValue2 instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory ? (androidx.lifecycle.HasDefaultViewModelProviderFactory) stateValue2 : null;
                return dataValue2 != null ? dataValue2.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
            case 4:
                return ((androidx.lifecycle.ViewModelStoreOwner) ((kotlin.Lazy) this.source).getValue()).getViewModelStore();
            case 5:
                androidx.lifecycle.ViewModelStoreOwner stateValue3 = (androidx.lifecycle.ViewModelStoreOwner) ((kotlin.Lazy) this.source).getValue();
                androidx.lifecycle.HasDefaultViewModelProviderFactory dataValue3 = stateValue3 instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory ? (androidx.lifecycle.HasDefaultViewModelProviderFactory) stateValue3 : null;
                return dataValue3 != null ? dataValue3.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
            case 6:
                return ((androidx.lifecycle.ViewModelStoreOwner) ((kotlin.Lazy) this.source).getValue()).getViewModelStore();
            case 7:
                androidx.lifecycle.ViewModelStoreOwner stateValue4 = (androidx.lifecycle.ViewModelStoreOwner) ((kotlin.Lazy) this.source).getValue();
                androidx.lifecycle.HasDefaultViewModelProviderFactory dataValue4 = stateValue4 instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory ? (androidx.lifecycle.HasDefaultViewModelProviderFactory) stateValue4 : null;
                return dataValue4 != null ? dataValue4.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
            case 8:
                return ((androidx.lifecycle.ViewModelStoreOwner) ((kotlin.Lazy) this.source).getValue()).getViewModelStore();
            default:
                androidx.lifecycle.ViewModelStoreOwner stateValue5 = (androidx.lifecycle.ViewModelStoreOwner) ((kotlin.Lazy) this.source).getValue();
                androidx.lifecycle.HasDefaultViewModelProviderFactory dataValue5 = stateValue5 instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory ? (androidx.lifecycle.HasDefaultViewModelProviderFactory) stateValue5 : null;
                return dataValue5 != null ? dataValue5.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
        }
    }
}
