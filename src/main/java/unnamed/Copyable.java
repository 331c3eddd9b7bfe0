/*
 * Declares copy, which returns another Copyable; implementers decide what is copied.
 */
package unnamed;

public interface Copyable {
    Copyable copy();
}
