/*
 * Tagged result: success keeps data with code 0 and no message, error keeps code and message with
 * null data. Only the two factories build it, so status is always SUCCESS or ERROR.
 */
package unnamed;

/**
 * Result posted to the event-filter screens: success with data, or error with a code (such as
 * 9301 "no cameras", or a NAS error_code) and a message.
 */
public final class Resource<T> {
    public static final int SUCCESS = 0;
    public static final int ERROR = 1;

    public final int status;
    public final T data;
    public final int code;
    public final String message;

    private Resource(int status, T data, int code, String message) {
        this.status = status;
        this.data = data;
        this.code = code;
        this.message = message;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(SUCCESS, data, 0, null);
    }

    public static <T> Resource<T> error(int code, String message) {
        return new Resource<>(ERROR, null, code, message);
    }

    /**
     * Only status is checked; a success may still carry null data.
     */
    public boolean isSuccess() {
        return status == SUCCESS;
    }
}
