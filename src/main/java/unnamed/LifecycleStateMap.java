/*
 * Maps each LifecycleState ordinal to a fixed case number 1 to 5, in the order CREATED, STARTED,
 * RESUMED, DESTROYED, INITIALIZED; ordinals with no entry stay 0.
 */
package unnamed;

public abstract class LifecycleStateMap {

    // Switch lookup table for LifecycleState; missing constants are skipped
    public static final int[] $SwitchMap$unnamed$LifecycleState;

    static {
        // Sized from the current enum, so every ordinal indexes safely.
        int[] map = new int[LifecycleState.values().length];
        try {
            map[LifecycleState.CREATED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[LifecycleState.STARTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[LifecycleState.RESUMED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[LifecycleState.DESTROYED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[LifecycleState.INITIALIZED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$LifecycleState = map;
    }
}
