/*
 * Static helpers for snapshot state: a per-thread observer set made on first use, a derived-state
 * scope around a calculation, and factories for float, int and general mutable states. g keeps one
 * MutableState per composer slot and creates it only when the slot is still empty.
 */
package androidx.compose.runtime;

import unnamed.Composer;
import unnamed.DeferredCall;
import unnamed.DerivedStateScope;
import unnamed.MutableState;
import unnamed.NeverEqualPolicy;
import unnamed.ObserverHandle;
import unnamed.ObserverSet;
import unnamed.SnapshotMutationPolicy;
import unnamed.SnapshotThreadLocals;
import unnamed.StateObject;
import unnamed.ThreadLocal;
import unnamed.UnsetSentinel;

public abstract class d {
    /**
     * Creates the thread's ObserverSet on first use, starting empty, and stores it so later calls
     * on the same thread return the same set.
     */
    public static final ObserverSet a() {
        ThreadLocal threadLocal = SnapshotThreadLocals.observerSetLocal;
        ObserverSet observerSet = (ObserverSet) threadLocal.get();
        if (observerSet != null) {
            return observerSet;
        }
        ObserverSet observerSet2 = new ObserverSet(new ObserverHandle[0]);
        threadLocal.set(observerSet2);
        return observerSet2;
    }

    public static final DerivedStateScope b(DeferredCall calculation) {
        ThreadLocal threadLocal = SnapshotThreadLocals.derivedStateLocal;
        return new DerivedStateScope(calculation, null);
    }

    public static final StateObject c() {
        // The float state always starts at 1.0f.
        return new ParcelableSnapshotMutableFloatState(1.0f);
    }

    public static final StateObject d(int i) {
        return new ParcelableSnapshotMutableIntState(i);
    }

    public static final MutableState e(Object obj, SnapshotMutationPolicy snapshotMutationPolicy) {
        return new ParcelableSnapshotMutableState(obj, snapshotMutationPolicy);
    }

    public static MutableState f(Object obj) {
        // Without a caller-given policy, states from f use NeverEqualPolicy.
        return new ParcelableSnapshotMutableState(obj, NeverEqualPolicy.INSTANCE);
    }

    /**
     * The slot keeps one state across calls, and every call sets it to obj, so the state holds the
     * latest argument, not the first.
     */
    public static final MutableState g(Object obj, Composer composer) {
        Object slot = composer.readSlot();
        // An EMPTY slot has not been written yet; the new state is written back so later calls
        // read the same object.
        if (slot == UnsetSentinel.EMPTY) {
            slot = f(obj);
            composer.writeSlot(slot);
        }
        MutableState mutableState = (MutableState) slot;
        mutableState.setValue(obj);
        return mutableState;
    }
}
