/*
 * Carries a failed request's code and message as a value object; equals and hashCode use both
 * fields and treat a null message safely.
 */
package unnamed;

import java.util.Objects;

/**
 * Failed NAS request: the error code (server code, or a local one such as 9000 no connection,
 * 9001 bad JSON, 9002 I/O, 9013 other, 9014 cancelled, 8888 error) and its message.
 */
public final class ApiError implements ApiResult {
    private final int code;
    private final String message;

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public final int getCode() {
        return code;
    }

    /** Same value as getCode. */
    public final int getErrorCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ApiError)) return false;
        ApiError other = (ApiError) o;
        return code == other.code && Objects.equals(message, other.message);
    }

    @Override
    public int hashCode() {
        // Example: code 9000 with a null message hashes to 31 × 9000 + 0 = 279000 and equals any
        // other ApiError holding those values.
        return 31 * code + Objects.hashCode(message);
    }

    @Override
    public String toString() {
        return "ApiError(code=" + code + ", message=" + message + ")";
    }
}
