/*
 * Holds parsed path commands as plain data. Each subclass only passes its letter and arguments to
 * the shared constructor, so command and args are all a reader needs to replay a node. Every
 * subclass is final, and nodes have no behaviour beyond their two fields. Consumers must branch on
 * command before indexing args, because the argument count differs per letter: 0 for Close, 1 for
 * H and V, 2 for M, L and T, 4 for S and Q, 6 for C and 7 for arcs.
 */
package unnamed;

/**
 * Path commands produced by DataHolder.parsePathData, one class per SVG path letter (upper case
 * absolute, Relative* lower case). Same class names and constructors as the Compose vector
 * PathNode classes; the ui-graphics library is not on the class path. Every node keeps its letter and its numbers in the order they
 * were written; the two arc flags are kept as 1 (true) or 0 (false).
 */
public abstract class PathNode {
    /** The SVG letter of the command, lower case for the relative variants. */
    public final char command;
    /** The command's arguments in path-data order. */
    public final float[] args;

    /**
     * Package-private, so only the nested subclasses and this package make nodes. The varargs
     * array itself is stored.
     */
    PathNode(char command, float... args) {
        this.command = command;
        this.args = args;
    }

    /** 'Z' or 'z': closes the current contour. */
    public static final class Close extends PathNode {
        /**
         * Close carries no arguments (its args array is empty) and no state, so one shared object
         * serves every closing command.
         */
        public static final Close INSTANCE = new Close();

        private Close() {
            super('Z');
        }
    }

    // One row a letter: the absolute command, then its relative twin.
    public static final class MoveTo extends PathNode { public MoveTo(float x, float y) { super('M', x, y); } }
    public static final class RelativeMoveTo extends PathNode { public RelativeMoveTo(float x, float y) { super('m', x, y); } }
    public static final class LineTo extends PathNode { public LineTo(float x, float y) { super('L', x, y); } }
    public static final class RelativeLineTo extends PathNode { public RelativeLineTo(float x, float y) { super('l', x, y); } }
    public static final class HorizontalTo extends PathNode { public HorizontalTo(float x) { super('H', x); } }
    public static final class RelativeHorizontalTo extends PathNode { public RelativeHorizontalTo(float x) { super('h', x); } }
    public static final class VerticalTo extends PathNode { public VerticalTo(float y) { super('V', y); } }
    public static final class RelativeVerticalTo extends PathNode { public RelativeVerticalTo(float y) { super('v', y); } }
    /**
     * Argument pairs in order: the first control point, then the second control point, then the
     * end point.
     */
    public static final class CurveTo extends PathNode { public CurveTo(float x1, float y1, float x2, float y2, float x3, float y3) { super('C', x1, y1, x2, y2, x3, y3); } }
    public static final class RelativeCurveTo extends PathNode { public RelativeCurveTo(float x1, float y1, float x2, float y2, float x3, float y3) { super('c', x1, y1, x2, y2, x3, y3); } }
    /**
     * S carries only the second control point and the end point. Under SVG rules the first control
     * point is the reflection of the previous curve's second one, and the consumer has to work
     * that out.
     */
    public static final class ReflectiveCurveTo extends PathNode { public ReflectiveCurveTo(float x1, float y1, float x2, float y2) { super('S', x1, y1, x2, y2); } }
    public static final class RelativeReflectiveCurveTo extends PathNode { public RelativeReflectiveCurveTo(float x1, float y1, float x2, float y2) { super('s', x1, y1, x2, y2); } }
    public static final class QuadTo extends PathNode { public QuadTo(float x1, float y1, float x2, float y2) { super('Q', x1, y1, x2, y2); } }
    public static final class RelativeQuadTo extends PathNode { public RelativeQuadTo(float x1, float y1, float x2, float y2) { super('q', x1, y1, x2, y2); } }
    /**
     * T carries only the end point; its control point is reflected from the previous quadratic
     * segment under SVG rules.
     */
    public static final class ReflectiveQuadTo extends PathNode { public ReflectiveQuadTo(float x, float y) { super('T', x, y); } }
    public static final class RelativeReflectiveQuadTo extends PathNode { public RelativeReflectiveQuadTo(float x, float y) { super('t', x, y); } }
    /**
     * Seven floats in path-data order: the two radii, the rotation, the two flags as 1 or 0, then
     * the final coordinate pair. Example: "A 5 5 0 1 0 10 10" gives args {5, 5, 0, 1, 0, 10, 10}.
     */
    public static final class ArcTo extends PathNode { public ArcTo(float horizontalEllipseRadius, float verticalEllipseRadius, float theta, boolean isMoreThanHalf, boolean isPositiveArc, float arcStartX, float arcStartY) { super('A', horizontalEllipseRadius, verticalEllipseRadius, theta, flag(isMoreThanHalf), flag(isPositiveArc), arcStartX, arcStartY); } }
    /**
     * Same layout as ArcTo; under SVG rules the final pair is relative to the current point.
     */
    public static final class RelativeArcTo extends PathNode { public RelativeArcTo(float horizontalEllipseRadius, float verticalEllipseRadius, float theta, boolean isMoreThanHalf, boolean isPositiveArc, float arcStartX, float arcStartY) { super('a', horizontalEllipseRadius, verticalEllipseRadius, theta, flag(isMoreThanHalf), flag(isPositiveArc), arcStartX, arcStartY); } }

    /**
     * Keeps args a single float array: true becomes 1.0 and false becomes 0.0.
     */
    private static float flag(boolean value) {
        return value ? 1.0F : 0.0F;
    }
}
