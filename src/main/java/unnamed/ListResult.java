/*
 * The package-private constructor limits subclasses to classes in this package.
 */
package unnamed;

/**
 * Outcome of a list request for a screen: {@link ListSuccess} with the value or
 * {@link ListFailure} with the error code and message.
 */
public abstract class ListResult<T> {
    ListResult() {
    }
}
