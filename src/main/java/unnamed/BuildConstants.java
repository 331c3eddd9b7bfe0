/*
 * Initializes sharedConstant from c90.b once, when this class first loads.
 */
package unnamed;

public abstract class BuildConstants {
    public static final long sharedConstant;

    static {
        int apiVersion = c90.g;
        sharedConstant = c90.b;
    }
}
