/*
 * Two static concat helpers. One joins three strings; the other appends to the caller's builder,
 * which keeps the appended text afterwards.
 */
package unnamed;

/**
 * String concatenation helpers shared by several screens.
 */
public final class MathUtils2 {
    private MathUtils2() {
    }

    /** prefix + value + suffix, e.g. "\n" + detail + "\n\n". */
    public static String concat(String prefix, String value, String suffix) {
        // A null argument is joined as the text "null" by Java string concatenation.
        return prefix + value + suffix;
    }

    /** Appends value and suffix to builder and returns the whole text. */
    public static String concat(StringBuilder builder, String value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
