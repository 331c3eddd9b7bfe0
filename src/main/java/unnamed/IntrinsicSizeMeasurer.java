/*
 * Declares minimum intrinsic height and width queries, plus height and width measurements that
 * also take a direction hint.
 */
package unnamed;

public interface IntrinsicSizeMeasurer {
    int minIntrinsicHeight(MeasureContext context);

    int minIntrinsicWidth(MeasureContext context);

    int measureHeight(MeasureContext context, DirectionHint direction);

    int measureWidth(MeasureContext context, DirectionHint direction);
}
