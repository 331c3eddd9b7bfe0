/*
 * Builds one shared OptionsWrapper from the empty OptionValues set during class initialization and
 * exposes it as DEFAULT_INSTANCE.
 */
package unnamed;

public abstract class SharedDefaults {
    public static final OptionsWrapper DEFAULT_INSTANCE;

    static {
        OptionsWrapper defaultInstance;
        OptionValues emptyOptions = OptionValues.EMPTY;
        defaultInstance = new OptionsWrapper(emptyOptions);
        DEFAULT_INSTANCE = defaultInstance;
    }
}
