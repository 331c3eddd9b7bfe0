/*
 * Abstract only to hold constants. Each preset is a ShapeCorners whose four positions all get the
 * same zx0 object.
 */
package unnamed;

/**
 * Preset corner sizes from smallest to largest: extraSmall 4, small 8, medium 12, large 16,
 * extraLarge 28. All five are built once when the class loads and never reassigned.
 */
public abstract class ShapeDefaults
{
    public static final ShapeCorners extraLarge;
    public static final ShapeCorners extraSmall;
    public static final ShapeCorners large;
    public static final ShapeCorners medium;
    public static final ShapeCorners small;

    // Each shape uses one shared corner size for all four corners.
    static
    {
        // The presets are built in alphabetical order of their names, not in size order; e.g.
        // extraLarge (28) is built before extraSmall (4).
        zx0 extraLargeCorner = new zx0((float) 28.0);
        extraLarge = new ShapeCorners(extraLargeCorner, extraLargeCorner, extraLargeCorner, extraLargeCorner);
        zx0 extraSmallCorner = new zx0((float) 4.0);
        extraSmall = new ShapeCorners(extraSmallCorner, extraSmallCorner, extraSmallCorner, extraSmallCorner);
        zx0 largeCorner = new zx0((float) 16.0);
        large = new ShapeCorners(largeCorner, largeCorner, largeCorner, largeCorner);
        zx0 mediumCorner = new zx0((float) 12.0);
        medium = new ShapeCorners(mediumCorner, mediumCorner, mediumCorner, mediumCorner);
        zx0 smallCorner = new zx0((float) 8.0);
        small = new ShapeCorners(smallCorner, smallCorner, smallCorner, smallCorner);
    }
}
