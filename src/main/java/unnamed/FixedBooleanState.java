/*
 * Wraps one boolean in the Compose State interface, so code that expects a State can read a fixed
 * answer.
 */
package unnamed;

import androidx.compose.runtime.State;

/**
 * A state whose boolean value never changes, for answers that are already final.
 */
public final class FixedBooleanState implements State<Boolean> {
    /**
     * Stored as a primitive, so getValue boxes it on each read.
     */
    private final boolean value;

    public FixedBooleanState(boolean value) {
        this.value = value;
    }

    @Override
    public Boolean getValue() {
        return value;
    }
}
