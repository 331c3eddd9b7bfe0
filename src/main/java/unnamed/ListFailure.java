/*
 * Immutable failure branch of ListResult, typed as ListResult<Object> because it carries no value
 * of its own.
 */
package unnamed;

/** Failed list request with the app's error code and the message to show. */
public final class ListFailure extends ListResult<Object> {
    public final int code;
    public final String message;

    public ListFailure(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
