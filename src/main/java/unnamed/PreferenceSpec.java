/*
 * Immutable holder of one string; nothing here checks the name, so a null or empty name passes
 * through.
 */
package unnamed;

/**
 * Name of a preferences DataStore. The store takes over the SharedPreferences file of the same
 * name on first use (ActionDispatcher kind 7 builds that migration).
 */
public final class PreferenceSpec {
    public final String name;

    public PreferenceSpec(String name) {
        this.name = name;
    }
}
