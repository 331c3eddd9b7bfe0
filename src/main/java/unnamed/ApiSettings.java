/*
 * The private constructor makes DEFAULT_SETTINGS the only instance of this class.
 */
package unnamed;

/**
 * Settings passed to a Google API client. Stand-in for the Play services client settings: only the
 * default value is used.
 */
public final class ApiSettings {
    public static final ApiSettings DEFAULT_SETTINGS = new ApiSettings();

    private ApiSettings() {
    }
}
