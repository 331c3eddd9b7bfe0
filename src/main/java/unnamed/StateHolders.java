/*
 * A static factory; each create call returns a new MutableStateHolder around initial.
 */
package unnamed;

/** Creates MutableStateHolders. */
public final class StateHolders {
    private StateHolders() {
    }

    public static MutableStateHolder create(Object initial) {
        return new MutableStateHolder(initial);
    }
}
