/*
 * Wraps a successful request's mapped data as a value object; getData and getValue return the same
 * reference.
 */
package unnamed;

import java.util.Objects;

/**
 * Successful NAS request; holds what the response mapper built from the JSON body.
 */
public final class ApiSuccess implements ApiResult {
    private final Object data;

    public ApiSuccess(Object data) {
        this.data = data;
    }

    public final Object getData() {
        return data;
    }

    /** Same value as getData. */
    public final Object getValue() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        // Handles null safely: two successes with null data are equal, and null data hashes to 0.
        return o instanceof ApiSuccess && Objects.equals(data, ((ApiSuccess) o).data);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(data);
    }

    @Override
    public String toString() {
        return "ApiSuccess(data=" + data + ")";
    }
}
