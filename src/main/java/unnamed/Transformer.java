/*
 * One-method contract mapping an input Object to an output Object.
 */
package unnamed;

public interface Transformer {
   Object transform(Object input);
}
