/*
 * Single-method callback, so a lambda can implement it; each call delivers one ApiResult.
 */
package unnamed;

/**
 * Receives the outcome of a NAS request.
 */
public interface ResultListener {
    void onResult(ApiResult result);
}
