/*
 * Acts as saved-state, lifecycle and view-model owner for one fragment. The saved-state controller
 * and registry are created lazily by initialize. The registry, store and lifecycle getters each
 * call initialize first, so whichever is used first sets them up and runs the restore callback
 * once. The default view-model factory and the default extras both find the Application by
 * unwrapping the fragment's context, and both pass along the fragment and its bundle t.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.Map;

public final class FragmentSavedStateOwner implements DataValue, ViewModelFactoryProvider, StateValue {
    /**
     * Runs exactly once, as the last step of the first initialize.
     */
    public final RestoreRunnable restoreCallback;
    public ViewModelFactory defaultFactory = null;
    /**
     * Null until initialize runs; a non-null value is what marks the setup as done.
     */
    public SavedStateController savedStateController = null;
    public SavedStateHolder savedStateRegistry = null;

    public final ResourceRegistry viewModelStoreOwner;

    public FragmentSavedStateOwner(@NonNull final androidx.fragment.app.b fragment,
            @NonNull final ResourceRegistry viewModelStoreOwner,
            @NonNull final RestoreRunnable restoreCallback) {
        this.fragment = fragment;
        this.viewModelStoreOwner = viewModelStoreOwner;
        this.restoreCallback = restoreCallback;
    }

    @Override
    @NonNull
    public final SavedStateHolder getSavedStateRegistry() {
        this.initialize();
        // The registry object is the holder's value field, cast back to SavedStateHolder.
        return (SavedStateHolder)this.savedStateRegistry.value;
    }

    public final androidx.fragment.app.b fragment;

    @Override
    @NonNull
    public final ResourceRegistry getViewModelStore() {
        this.initialize();
        return this.viewModelStoreOwner;
    }

    /**
     * Doesn't call initialize, so it throws NullPointerException if neither a getter nor
     * initialize has run yet.
     */
    public final void handleLifecycleEvent(final LifecycleEvent components) {
        this.savedStateController.handleEvent(components);
    }

    @NonNull
    @Override
    public final ViewModelFactory getDefaultViewModelFactory() {
        final androidx.fragment.app.b mFragmentState = this.fragment;
        final ViewModelFactory factoryPromise = mFragmentState.c();
        // When c() returns a factory other than the fragment's h0 field, that factory wins and
        // replaces the cached one.
        if (!factoryPromise.equals(mFragmentState.h0)) {
            this.defaultFactory = factoryPromise;
            return factoryPromise;
        }
        // Otherwise the StateViewModelFactory is built once and reused on later calls.
        if (this.defaultFactory == null) {
            Context applicationContext = mFragmentState.Q().getApplicationContext();
            while (true) {
                Application application = null;
                // Walks getBaseContext until it meets an Application; reaching a context that is
                // not a ContextWrapper leaves application null, and the factory is built with
                // null.
                if (applicationContext instanceof ContextWrapper) {
                    if (applicationContext instanceof Application) {
                        application = (Application)applicationContext;
                    }
                    else {
                        applicationContext = ((ContextWrapper)applicationContext).getBaseContext();
                        continue;
                    }
                }
                this.defaultFactory = new StateViewModelFactory(application, mFragmentState, mFragmentState.t);
                break;
            }
        }
        return this.defaultFactory;
    }

    public final void initialize() {
        if (this.savedStateController == null) {
            // Controller and registry are built before attach, and the restore callback runs only
            // after attach, so it finds both in place.
            this.savedStateController = new SavedStateController(this);
            RegistryController controller = new RegistryController(this, new TaskDispatcher(24, this));
            this.savedStateRegistry = new SavedStateHolder(controller, 26);
            controller.attach();
            this.restoreCallback.run();
        }
    }

    @NonNull
    @Override
    public final ExtrasMap getDefaultExtras() {
        final androidx.fragment.app.b mFragmentState = this.fragment;
        Context applicationContext = mFragmentState.Q().getApplicationContext();
        Application application;
        while (true) {
            if (!(applicationContext instanceof ContextWrapper)) {
                application = null;
                break;
            }
            if (applicationContext instanceof Application) {
                application = (Application) applicationContext;
                break;
            }
            applicationContext = ((ContextWrapper) applicationContext).getBaseContext();
        }
        // Holds the application only when one is found, then the fragment, this owner, and the
        // bundle t as default args when it is not null.
        final ExtrasMap mutableExtras = new ExtrasMap(0);
        final Map map = mutableExtras.map;
        if (application != null) {
            map.put(ApplicationKey.KEY, application);
        }
        map.put(ViewModelExtras.OWNER_KEY, mFragmentState);
        map.put(ViewModelExtras.STORE_OWNER_KEY, this);
        final Bundle mSavedFragmentState = mFragmentState.t;
        if (mSavedFragmentState != null) {
            map.put(ViewModelExtras.DEFAULT_ARGS_KEY, mSavedFragmentState);
        }
        return mutableExtras;
    }

    @Override
    @NonNull
    public final SavedStateController getLifecycle() {
        this.initialize();
        return this.savedStateController;
    }
}
