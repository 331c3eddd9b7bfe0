/*
 * Callback pair receiving either an exception or a response, each returning a boolean.
 */
package unnamed;

public interface ErrorHandler {
   boolean onException(Exception exception);

   boolean onResponse(ResponseData response);
}
