/*
 * Builds a ParagraphStyle from an existing one plus optional overrides. Each field whose override
 * is the "keep" value from the comment on copyWith keeps the style's own value. When every
 * override is keep or already equal to the style's field, the original instance is returned
 * instead of a new one. The static block sets DEFAULT_INT to 0 and DEFAULT_LONG to
 * TextUnit.UNSPECIFIED.
 */
package unnamed;

public abstract class OverrideHelper {
    public static final int DEFAULT_INT;
    public static final long DEFAULT_LONG;

    static {
        DEFAULT_INT = 0;
        TextUnitType[] types = TextUnit.TYPES;
        DEFAULT_LONG = TextUnit.UNSPECIFIED;
    }

    // Integer.MIN_VALUE, 0, null and a lineHeight without unit bits (0xff00000000) mean "keep the style's value".
    public static final ParagraphStyle copyWith(ParagraphStyle style, int textAlign, int textDirection, long lineHeight, TextIndent textIndent, PlatformTextStyle platformStyle, LineHeightStyle lineHeightStyle, int lineBreak, int hyphens, TextMotion textMotion) {
        // Fast path: the style comes back unchanged only if every argument is keep or equal; a
        // single difference falls through to building a new style.
        if (textAlign == Integer.MIN_VALUE || textAlign == style.textAlign) {
            TextUnitType[] types = TextUnit.TYPES;
            if (((lineHeight & 0xff00000000L) == 0L || TextUnit.equalsRaw(lineHeight, style.lineHeight))
                    && (textIndent == null || textIndent.equals(style.textIndent))
                    && (textDirection == Integer.MIN_VALUE || textDirection == style.textDirection)
                    && (platformStyle == null || platformStyle.equals(style.platformStyle))
                    && (lineHeightStyle == null || lineHeightStyle.equals(style.lineHeightStyle))
                    && (lineBreak == 0 || lineBreak == style.lineBreak)
                    && (hyphens == Integer.MIN_VALUE || hyphens == style.hyphens)
                    && (textMotion == null || textMotion.equals(style.textMotion))) {
                return style;
            }
        }

        TextUnitType[] types = TextUnit.TYPES;
        // For example, a lineHeight whose bits 32 to 39 are all zero keeps style.lineHeight, while
        // any nonzero bit there takes the argument as given.
        long mergedLineHeight = (lineHeight & 0xff00000000L) == 0L ? style.lineHeight : lineHeight;
        TextIndent mergedIndent = textIndent == null ? style.textIndent : textIndent;
        int mergedAlign = textAlign == Integer.MIN_VALUE ? style.textAlign : textAlign;
        int mergedDirection = textDirection == Integer.MIN_VALUE ? style.textDirection : textDirection;
        PlatformTextStyle currentPlatformStyle = style.platformStyle;
        // This gives the same result as the other fields: a null override keeps the current value,
        // and a non-null override wins.
        PlatformTextStyle mergedPlatformStyle = currentPlatformStyle != null && platformStyle == null ? currentPlatformStyle : platformStyle;
        LineHeightStyle mergedLineHeightStyle = lineHeightStyle == null ? style.lineHeightStyle : lineHeightStyle;
        int mergedLineBreak = lineBreak == 0 ? style.lineBreak : lineBreak;
        int mergedHyphens = hyphens == Integer.MIN_VALUE ? style.hyphens : hyphens;
        TextMotion mergedMotion = textMotion == null ? style.textMotion : textMotion;
        // All other fields are copied from style, so changing one field still carries every other
        // field over.
        return new ParagraphStyle(mergedAlign, mergedDirection, mergedLineHeight, mergedIndent, mergedPlatformStyle, mergedLineHeightStyle, mergedLineBreak, mergedHyphens, mergedMotion);
    }
}
