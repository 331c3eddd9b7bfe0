/*
 * Wraps a one-argument function that computes a value from a LocalValueMap each time readValue is
 * called; two instances are equal exactly when their functions are equal, and hashCode follows the
 * function.
 */
package unnamed;

public final class DerivedStateObject implements ResultState {

    public final AbstractLambda compute;

    public DerivedStateObject(kotlin.jvm.functions.Function1 compute) {
        // The cast requires the function to be an AbstractLambda.
        this.compute = (AbstractLambda) compute;
    }

    @Override
    public final Object readValue(LocalValueMap map) {
        return ((kotlin.jvm.functions.Function1) this.compute).invoke(map);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof DerivedStateObject) && this.compute.equals(((DerivedStateObject) obj).compute);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.compute.hashCode();
    }

    @Override
    public final String toString() {
        return "ComputedValueHolder(compute=" + this.compute + ")";
    }
}
