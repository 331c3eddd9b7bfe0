/*
 * The private constructor makes NO_OPTIONS the only instance, so instances can be compared by
 * identity.
 */
package unnamed;

/**
 * Options passed to a Google API client. Stand-in for the Play services API options: only the
 * "no options" value is used.
 */
public final class ApiOptionsHolder {
    public static final ApiOptionsHolder NO_OPTIONS = new ApiOptionsHolder();

    private ApiOptionsHolder() {
    }
}
