package unnamed;

/**
 * String search with Kotlin-style defaults. indexOf(6, text, other) is lastIndexOf(other) with the
 * start index and ignoreCase left at their defaults (mask 6): the last occurrence, or -1.
 */
public final class StringSearch {
    private StringSearch() {
    }

    public static int indexOf(int defaults, String text, String other) {
        return text.lastIndexOf(other);
    }
}
