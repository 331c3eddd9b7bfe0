/*
 * Exposes a zero constant, and loading the class builds a SequenceHolder(0).
 */
package unnamed;

public abstract class DefaultValues {
    public static final int defaultValue = 0;

    static {
        new SequenceHolder(0);
    }
}
