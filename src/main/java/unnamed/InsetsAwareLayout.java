/*
 * Stores three inset values in public fields; each subclass decides in applyInsets how to use
 * them.
 */
package unnamed;

/**
 * A layout that keeps the last bottom, left and right system window insets and applies them
 * itself.
 */
public abstract class InsetsAwareLayout {
    public int bottomInset;
    public int leftInset;
    public int rightInset;

    public abstract void applyInsets();
}
