/*
 * Holds paragraph-level text settings: alignment, direction, line height, indent, platform,
 * line-height and motion styles, line break and hyphenation. The full constructor stores all nine
 * values and reports a negative line height, while the short constructor fills defaults through a
 * bit mask. merge layers another style over this one through OverrideHelper. equals, hashCode and
 * toString cover all nine fields.
 */
package unnamed;

public final class ParagraphStyle implements ParagraphStyleSource {
    public final int textAlign;
    public final int textDirection;
    public final long lineHeight;
    public final TextIndentSpec textIndent;
    public final FontPaddingStyle platformStyle;
    public final LineHeightSpec lineHeightStyle;
    public final int lineBreak;
    public final int hyphens;
    public final TextMotionSpec textMotion;

    public ParagraphStyle(int textAlign, int textDirection, long lineHeight, TextIndentSpec textIndent, FontPaddingStyle fontPaddingStyle, LineHeightSpec lineHeightStyle, int lineBreak, int hyphens, TextMotionSpec textMotion) {
        this.textAlign = textAlign;
        this.textDirection = textDirection;
        this.lineHeight = lineHeight;
        this.textIndent = textIndent;
        this.platformStyle = fontPaddingStyle;
        this.lineHeightStyle = lineHeightStyle;
        this.lineBreak = lineBreak;
        this.hyphens = hyphens;
        this.textMotion = textMotion;
        // An unspecified line height is exempt from the sign check. The fields are already
        // assigned, so the object is complete whichever way the constructor ends.
        if (TextUnits.same(lineHeight, TextUnits.UNSPECIFIED)) {
            return;
        }
        // Zero passes; a value of -2 is reported as "lineHeight can't be negative (-2.0)".
        if (TextUnits.value(lineHeight) >= 0.0f) {
            return;
        }
        Logger2.report("lineHeight can't be negative (" + TextUnits.value(lineHeight) + ")");
    }

    // Bits of the mask select which arguments fall back to their defaults
    public ParagraphStyle(int textAlign, TextIndentSpec textIndent, int mask) {
        // Mask value 1 replaces textAlign and value 8 replaces textIndent, so mask 9 ignores both
        // arguments. The other fields are always fixed: Integer.MIN_VALUE for textDirection and
        // hyphens, TextUnits.UNSPECIFIED for lineHeight, 0 for lineBreak and null for the three
        // style objects.
        this((mask & 1) != 0 ? Integer.MIN_VALUE : textAlign, Integer.MIN_VALUE, TextUnits.UNSPECIFIED, (mask & 8) != 0 ? null : textIndent, null, null, 0, Integer.MIN_VALUE, null);
    }

    public final ParagraphStyle merge(ParagraphStyle paragraphStyle) {
        // A null argument returns this same instance instead of a copy.
        if (paragraphStyle == null) {
            return this;
        }
        // All nine of the other style's values are passed. How each one combines with this style's
        // value is decided inside OverrideHelper.copyWith.
        return OverrideHelper.copyWith(this, paragraphStyle.textAlign, paragraphStyle.textDirection, paragraphStyle.lineHeight, paragraphStyle.textIndent, paragraphStyle.platformStyle, paragraphStyle.lineHeightStyle, paragraphStyle.lineBreak, paragraphStyle.hyphens, paragraphStyle.textMotion);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ParagraphStyle) {
                ParagraphStyle paragraphStyle = (ParagraphStyle) obj;
                // Line heights are compared with TextUnits.same rather than ==, the int fields
                // directly, and the object fields through KtSupport.areEqual.
                if (this.textAlign == paragraphStyle.textAlign && this.textDirection == paragraphStyle.textDirection && TextUnits.same(this.lineHeight, paragraphStyle.lineHeight) && KtSupport.areEqual(this.textIndent, paragraphStyle.textIndent) && KtSupport.areEqual(this.platformStyle, paragraphStyle.platformStyle) && KtSupport.areEqual(this.lineHeightStyle, paragraphStyle.lineHeightStyle) && this.lineBreak == paragraphStyle.lineBreak && this.hyphens == paragraphStyle.hyphens && KtSupport.areEqual(this.textMotion, paragraphStyle.textMotion)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds textAlign, textDirection, lineHeight, textIndent, platformStyle, lineHeightStyle,
        // lineBreak, hyphens and textMotion in that order, multiplying by 31 between steps. A null
        // object field adds 0.
        int c = MathUtils.hashInt(this.textDirection, Integer.hashCode(this.textAlign) * 31, 31);
        TextUnitKind[] unitKinds = TextUnits.TYPES;
        int e = MathUtils.hashLong(this.lineHeight, c, 31);
        TextIndentSpec textIndent = this.textIndent;
        int hashCode = (e + (textIndent != null ? textIndent.hashCode() : 0)) * 31;
        FontPaddingStyle fontPaddingStyle = this.platformStyle;
        int hashCode2 = (hashCode + (fontPaddingStyle != null ? fontPaddingStyle.hashCode() : 0)) * 31;
        LineHeightSpec lineHeightStyle = this.lineHeightStyle;
        int c2 = MathUtils.hashInt(this.hyphens, MathUtils.hashInt(this.lineBreak, (hashCode2 + (lineHeightStyle != null ? lineHeightStyle.hashCode() : 0)) * 31, 31), 31);
        TextMotionSpec textMotion = this.textMotion;
        return c2 + (textMotion != null ? textMotion.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The int settings are turned into names by their describe helpers; object fields print
        // through their own toString.
        return "ParagraphStyle(textAlign=" + TextAlignNames.describe(this.textAlign) + ", textDirection=" + TextDirection2.describe(this.textDirection) + ", lineHeight=" + TextUnits.describe(this.lineHeight) + ", textIndent=" + this.textIndent + ", platformStyle=" + this.platformStyle + ", lineHeightStyle=" + this.lineHeightStyle + ", lineBreak=" + LineBreakNames.describe(this.lineBreak) + ", hyphens=" + HyphensNames.describe(this.hyphens) + ", textMotion=" + this.textMotion + ')';
    }
}
