/*
 * Static factory for StringBuilder instances that already hold a starting text; the class cannot
 * be instantiated.
 */
package unnamed;

/**
 * StringBuilder helpers.
 */
public final class StringFormatter {
    private StringFormatter() {
    }

    /** A builder that already holds start. */
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
