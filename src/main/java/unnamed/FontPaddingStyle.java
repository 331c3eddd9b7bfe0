/*
 * Immutable value holding a single includeFontPadding flag, false by default, which alone decides
 * equality and hashing.
 */
package unnamed;

public final class FontPaddingStyle {
    public final boolean includeFontPadding;

    public FontPaddingStyle() {
        this.includeFontPadding = false;
    }

    public FontPaddingStyle(boolean includeFontPadding) {
        this.includeFontPadding = includeFontPadding;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof FontPaddingStyle) {
            FontPaddingStyle style = (FontPaddingStyle) other;
            return this.includeFontPadding == style.includeFontPadding;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Adds 31 times the flag's hash to a zero seed. Boolean.hashCode gives 1231 for true and
        // 1237 for false, so the results are 38161 and 38347.
        return Integer.hashCode(0) + Boolean.hashCode(this.includeFontPadding) * 31;
    }

    @Override
    public final String toString() {
        return "PlatformParagraphStyle(includeFontPadding=" + this.includeFontPadding + ", emojiSupportMatch=EmojiSupportMatch.Default)";
    }
}
