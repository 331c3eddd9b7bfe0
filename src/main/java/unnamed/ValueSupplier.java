/*
 * Supplies one value on demand, as an Object, taking no arguments.
 */
package unnamed;

public interface ValueSupplier {

    Object provide();
}
