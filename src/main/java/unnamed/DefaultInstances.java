/*
 * Holds one shared ConfigWrapper built from JsonConfig.DEFAULT when the class loads.
 */
package unnamed;

public abstract class DefaultInstances {
    public static final ConfigWrapper DEFAULT = new ConfigWrapper(JsonConfig.DEFAULT);
}
