/*
 * Single-method callback with no arguments or result, so a lambda can implement it.
 */
package unnamed;

/** Told when the primary action of a panel is chosen. */
public interface PrimaryActionListener {
    void onPrimaryAction();
}
