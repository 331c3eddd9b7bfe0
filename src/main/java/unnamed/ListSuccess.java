/*
 * Immutable success branch of ListResult, holding whatever value the request produced.
 */
package unnamed;

/** Successful list request; value is the loaded content. */
public final class ListSuccess<T> extends ListResult<T> {
    public final T value;

    public ListSuccess(T value) {
        this.value = value;
    }
}
