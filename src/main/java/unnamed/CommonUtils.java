/*
 * Compares dotted version strings number by number.
 */
package unnamed;

/**
 * Small shared helpers.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /**
     * Compares dotted versions part by part as numbers ("2.9.1.0731" < "3.0.0.00000"); missing
     * parts count as 0 and non-digits in a part are ignored. A null version is never at least min.
     */
    public static boolean isVersionAtLeast(String version, String min) {
        if (version == null || version.isEmpty()) {
            return false;
        }
        // split takes a regex, so the dot is escaped; a bare dot would match every character.
        String[] parts = version.split("\\.");
        String[] minParts = min.split("\\.");
        int count = Math.max(parts.length, minParts.length);
        // The first differing part decides, e.g. "2.9.1" against "3.0" stops at 2 < 3 and returns
        // false. Equal in every part, as "1.0" against "1", returns true.
        for (int i = 0; i < count; i++) {
            long part = i < parts.length ? number(parts[i]) : 0L;
            long minPart = i < minParts.length ? number(minParts[i]) : 0L;
            if (part != minPart) {
                return part > minPart;
            }
        }
        return true;
    }

    private static long number(String part) {
        String digits = part.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0L;
        }
        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }
}
