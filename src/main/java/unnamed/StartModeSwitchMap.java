/*
 * Maps each StartMode ordinal to a fixed case number from 1 to 4 for switch statements, and leaves
 * 0 for any ordinal not mapped.
 */
package unnamed;

public abstract class StartModeSwitchMap {
    public static final int[] $SwitchMap$unnamed$StartMode;

    static {
        int[] map = new int[StartMode.values().length];
        // Each lookup sits in its own try, so a constant missing at run time raises
        // NoSuchFieldError for that entry only and the other entries are still filled in.
        try {
            map[StartMode.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[StartMode.ATOMIC.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[StartMode.UNDISPATCHED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[StartMode.LAZY.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$unnamed$StartMode = map;
    }
}
