/*
 * Turns a Request into a ResultState record, reusing the previous record when it can. Subclasses
 * supply a, which maps an object to a Request, and b returns the PolicyHolder built from the
 * default factory. c decides reuse by record type: a StateHolder is kept for mutable requests and
 * its state updated, while a ValueRecord is kept only for a non-mutable request with an equal
 * value. In every other case a new StateHolder or ValueRecord is built.
 */
package androidx.compose.runtime;

import unnamed.AbstractLambda;
import unnamed.DeferredCall;
import unnamed.DerivedStateObject;
import unnamed.Intrinsics;
import unnamed.MutableState;
import unnamed.MutableStateBase;
import unnamed.NeverEqualPolicy;
import unnamed.PolicyHolder;
import unnamed.Request;
import unnamed.ResultState;
import unnamed.SnapshotMutationPolicy;
import unnamed.StateHolder;
import unnamed.ValueRecord;

public abstract class e {
    public final PolicyHolder a;

    public e(final DeferredCall defaultFactory) {
        super();
        this.a = new PolicyHolder(defaultFactory);
    }

    public abstract Request a(Object obj);

    public ResultState b() {
        return this.a;
    }

    public final ResultState c(Request req, ResultState record) {
        ResultState reused = null;
        if (record instanceof StateHolder) {
            // A mutable request keeps the existing holder, so its state object is updated in place
            // rather than replaced.
            if (req.mutable) {
                StateHolder holder = (StateHolder) record;
                reused = holder;
                MutableState state = holder.state;
                Object value = req.getValue();
                ((MutableStateBase) state).setValue(value);
            }
        } else if (record instanceof ValueRecord) {
            // A value counts as given when it is explicitly null or non-null; e.g. a value "x"
            // against a record holding "x" reuses it, while "y" leads to a new ValueRecord.
            if ((req.explicitNull || req.explicitValue != null) && !req.mutable) {
                Object value = req.getValue();
                ValueRecord valueRecord = (ValueRecord) record;
                if (Intrinsics.areEqual(value, valueRecord.value)) {
                    reused = valueRecord;
                }
            }
        } else if (record instanceof DerivedStateObject) {
            // A DerivedStateObject record is never reused: reused stays null and a new record is
            // built below.
            AbstractLambda compute = ((DerivedStateObject) record).compute;
        }
        if (reused == null) {
            if (req.mutable) {
                Object explicitValue = req.explicitValue;
                SnapshotMutationPolicy policy = req.policy;
                // A request without a policy gets NeverEqualPolicy.
                SnapshotMutationPolicy statePolicy = policy == null ? NeverEqualPolicy.INSTANCE : policy;
                // The new mutable state starts from explicitValue rather than getValue().
                ParcelableSnapshotMutableState state = new ParcelableSnapshotMutableState<>(explicitValue, statePolicy);
                return new StateHolder(state);
            }
            return new ValueRecord(req.getValue());
        }
        return reused;
    }
}
