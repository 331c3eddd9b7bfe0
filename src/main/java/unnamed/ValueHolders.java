/*
 * Holds one shared FixedSizePool built with 8, created when the class loads.
 */
package unnamed;

public abstract class ValueHolders
{
    public static final FixedSizePool eightSized = new FixedSizePool(8);
}
